/*
 * Suspending step that sends the age-gate submission with the email, the device's current UTC
 * offset and the page id. It then turns the AgeGateDialogFragment form into a result screen. The
 * dismiss button, date fields and progress container are hidden whatever the outcome. Success
 * texts and the check icon appear only for a SuccessResponse whose data status is true. Every
 * other outcome shows the failure texts and the remove icon.
 */
package com.torlarel.app.fragment

import android.view.View
import app.binding.AgeGateForm
import app.network.SuccessResponse
import com.paytronix.parkers.R
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.ValidateEmailData
import java.time.Instant
import java.time.ZoneId

class ValidateEmailLambda(
    val fragment: AgeGateDialogFragment,
    val email: String,
    val pageId: String,
    val binding: AgeGateForm,
    val ageGate: AppVersion.AgeGate?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val owner = fragment
        val response = owner.rtService.rtService.submitAgeGate(
            email,
            ZoneId.systemDefault().getRules().getOffset(Instant.now()).toString(),
            pageId
        )
        val form = binding
        val gate = ageGate
        form.dismiss.visibility = View.GONE
        form.layoutDob.visibility = View.GONE
        form.progressContainer.visibility = View.GONE
        var isSuccess = false
        // A SuccessResponse with null data, or with a status that is not true, still takes the
        // failure branch.
        if (response is SuccessResponse) {
            val data = (response.body as BaseResponse2<*>).data as ValidateEmailData?
            if (data?.status == true) {
                isSuccess = true
            }
        }
        if (isSuccess) {
            form.header.setText(gate?.successHeader)
            form.body.setText(gate?.successBody)
            form.submit.setText(gate?.successSubmit)
            form.submit.setOnClickListener(AgeGateClickListener(owner, 1))
            form.headerImg.setImageResource(R.drawable.check)
        } else {
            form.header.setText(gate?.failureHeader)
            form.body.setText(gate?.failureBody)
            form.submit.setText(gate?.failureSubmit)
            form.headerImg.setImageResource(R.drawable.ic_remove)
            form.submit.setOnClickListener(AgeGateClickListener(owner, 2))
        }
    }
}
