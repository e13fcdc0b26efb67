/*
 * Retrofit callback for a support-ticket submission. A response with status 409 switches the form
 * to its feedback-submitted state, using the feedback texts from appConfig. Any other status only
 * shows a failure toast. After any response, and after a network failure, the submit button is
 * made clickable again if the fragment is still added. A failure also notifies leaveDialogCallback
 * when one is set.
 */
package com.torlarel.app.fragment

import android.app.Dialog
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse2
import app.host.MainActivityHost as LeaveDialogCallback
import com.torlarel.app.model.BaseResponse
import com.paytronix.parkers.R
import com.torlarel.app.model.AppVersion

class SupportTicketCallback2(
    val fragment: RedeemPatronFragment,
    val sendButton: Button,
    val titleView: TextView,
    val appConfig: AppVersion.AppConfig?,
    val formScroll: ScrollView,
    val hintView: TextView,
    val root: View,
    val submitButton: Button,
    val feedbackLayout: LinearLayout,
    val dialog: Dialog
) : ApiCallback<BaseResponse> {
    override fun onResponse(call: ApiCall<BaseResponse>, response: ApiResponse2<BaseResponse>) {
        val owner = fragment
        val raw = response.raw()
        val button = submitButton
        // Reads the status from the raw HTTP response. Only 409 leads to the feedback state.
        if (raw.code != 409) {
            Toast.makeText(owner.activity, "Failed to submit support ticket", Toast.LENGTH_SHORT).show()
        } else {
            sendButton.visibility = View.GONE
            val config = appConfig
            titleView.text = config?.feedbackTitle
            formScroll.visibility = View.GONE
            hintView.visibility = View.INVISIBLE
            // The sub_tv view must exist under root, or the cast throws.
            val textView = root.findViewById<View>(R.id.sub_tv) as TextView
            textView.text = config?.feedbackCopy
            button.text = config?.feedbackButton
            textView.setBackgroundResource(0)
            feedbackLayout.setElevation(0.0f)
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                owner.requireActivity().getDrawable(R.drawable.ic_feedback_submitted),
                null,
                null
            )
            // The submit button's earlier click action is replaced by a listener that holds the
            // dialog and the fragment.
            button.setOnClickListener(MultiClickListener(3, dialog, owner))
        }
        // Skips re-enabling once the fragment is no longer added to its activity.
        if (owner.isAdded) {
            button.setClickable(true)
        }
    }

    override fun onFailure(call: ApiCall<BaseResponse>, e: Throwable) {
        val owner = fragment
        if (owner.isAdded) {
            submitButton.setClickable(true)
        }
        // Only failures reach this callback; responses with an error status are handled in
        // onResponse.
        val callback: LeaveDialogCallback? = owner.leaveDialogCallback
        if (callback != null) {
            callback.notifyFailure()
        }
    }
}
