package com.torlarel.app.fragment

import android.widget.Button
import app.core2.Dialogs
import app.core2.TransitionType
import com.torlarel.app.model.BaseResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The support form's sent ticket: once the server took it the success screen is pushed (its
 * configured texts, as a ticket was sent); otherwise the error is shown and the form can be
 * submitted again.
 */
class SupportTicketSentCallback(private val fragment: SupportFragment) : Callback<BaseResponse> {

    override fun onResponse(call: Call<BaseResponse>, response: Response<BaseResponse>) {
        val callbacks = fragment.pendingSlot
        if (response.isSuccessful && callbacks != null) {
            val success = SupportSuccessFragment()
            success.ticketId = response.body()?.responseStatus ?: ""
            success.mainHolder = callbacks
            callbacks.activity.pushFragment(success, "support_success_fragment", TransitionType.SlideIn)
        } else {
            onFailure(call, IllegalStateException("Support ticket refused: " + response.code()))
        }
    }

    override fun onFailure(call: Call<BaseResponse>, t: Throwable) {
        (fragment.binding.image as Button).isClickable = true
        Dialogs.showErrorDialog(fragment.context, "Sorry, we\u2019re experiencing a communication error at this time. Please try again.")
    }
}
