package com.torlarel.app.fragment

import android.widget.Button
import app.core2.Dialogs
import com.google.android.material.textfield.TextInputLayout
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.ValidateEmailData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The support form's email check. An address the server accepts sends the ticket (subject, the
 * body as its message, the picked reason, the email, no image and the typed store address); any
 * other answer marks the email field and lets the form be submitted again.
 */
class SupportEmailCallback(
    private val fragment: SupportFragment,
    private val subject: String?,
    private val message: String,
    private val reason: String,
    private val email: String
) : Callback<BaseResponse2<ValidateEmailData>> {

    override fun onResponse(call: Call<BaseResponse2<ValidateEmailData>>, response: Response<BaseResponse2<ValidateEmailData>>) {
        if (response.isSuccessful && response.body()?.data?.status == true) {
            val storeAddress = (fragment.binding.footer as TextInputLayout).editText?.text?.toString() ?: ""
            fragment.pendingSlotGroup.rtService
                .createSupportTicket(subject ?: "", message, reason, email, "", storeAddress)
                .enqueue(SupportTicketSentCallback(fragment))
        } else {
            (fragment.binding.container as TextInputLayout).error = "Please provide a valid email address."
            (fragment.binding.image as Button).isClickable = true
        }
    }

    override fun onFailure(call: Call<BaseResponse2<ValidateEmailData>>, t: Throwable) {
        (fragment.binding.image as Button).isClickable = true
        Dialogs.showErrorDialog(fragment.context, "Sorry, we\u2019re experiencing a communication error at this time. Please try again.")
    }
}
