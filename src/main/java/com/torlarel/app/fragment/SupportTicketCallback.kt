/*
 * Handles the answer to a support ticket request made from a RedeemFragment dialog whose views are
 * passed in at construction. A 409 status turns the dialog into a feedback-submitted view, with
 * texts from the app config and the action button rewired; any other status shows a failure toast.
 * A response or a network failure makes the action button clickable again only while the fragment
 * is added, and a failure also notifies the main activity when one is referenced.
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
import retrofit2.Response as ApiResponse
import com.torlarel.app.model.BaseResponse
import com.paytronix.parkers.R
import com.torlarel.app.model.AppVersion

class SupportTicketCallback(
    val fragment: RedeemFragment,
    val submitButton: Button,
    val titleView: TextView,
    val appConfig: AppVersion.AppConfig?,
    val formContainer: ScrollView,
    val footerView: TextView,
    val successView: View,
    val actionButton: Button,
    val loyaltyContainer: LinearLayout,
    val currentDialog: Dialog
) : ApiCallback<BaseResponse> {

    override fun onResponse(call: ApiCall<BaseResponse>, response: ApiResponse<BaseResponse>) {
        val httpResponse = response.raw()
        // The status comes from the raw HTTP response, so the branch depends on the code alone and
        // not on the parsed body.
        val statusCode = httpResponse.code

        if (statusCode == 409) {
            // A 409 response switches the dialog to the feedback view
            val subTitle = appConfig?.getFeedbackTitle()
            // With a null appConfig the title, feedback text and button label are set to null,
            // which a TextView shows as empty.
            titleView.text = subTitle

            submitButton.visibility = View.GONE
            formContainer.visibility = View.GONE
            footerView.visibility = View.INVISIBLE

            // Set up success view
            val feedbackText = successView.findViewById<TextView>(R.id.sub_tv)!!
            val feedbackCopy = appConfig?.getFeedbackCopy()
            feedbackText.text = feedbackCopy

            val buttonLabel = appConfig?.getFeedbackButton()
            actionButton.text = buttonLabel
            // Resource id 0 removes the feedback text's background.
            feedbackText.setBackgroundResource(0)

            loyaltyContainer.elevation = 0.0f

            titleView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                fragment.requireActivity().getDrawable(R.drawable.ic_feedback_submitted),
                null,
                null
            )
            // Replaces any earlier listener on the action button with one built from the dialog
            // and the fragment.
            actionButton.setOnClickListener(MultiClickListener(currentDialog, fragment))
        } else {
            // Any other response: show error
            Toast.makeText(fragment.getActivity(), "Failed to submit support ticket", Toast.LENGTH_SHORT).show()
        }

        if (fragment.isAdded) {
            actionButton.isClickable = true
        }
    }

    override fun onFailure(call: ApiCall<BaseResponse>, t: Throwable) {
        if (fragment.isAdded) {
            actionButton.isClickable = true
        }
        // When mainActivityRef is null the failure is not reported anywhere else.
        val mainActivity = fragment.mainActivityRef
        mainActivity?.notifyFailure()
    }
}
