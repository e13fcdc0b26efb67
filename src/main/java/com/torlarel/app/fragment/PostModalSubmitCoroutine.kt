/*
 * Sends the post modal's data and closes the modal when the server answers. It posts the data
 * string and zip code to the base path plus fragment.pendingPath, then clears pendingPath and
 * cancels the loader dialog on every result. Only a SuccessResponse that arrives while the
 * fragment is still added pops the modal. It can then show a snackbar with the response's toast
 * text and button, and it passes the response to the listener when routeType is set.
 */
package com.torlarel.app.fragment

import android.app.Dialog

import com.paytronix.parkers.R
import com.torlarel.app.feed.model.PostModalResponse
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.network.ApiResponse

import app.network.ApiService
import app.network.SuccessResponse
import com.google.android.material.snackbar.Snackbar
import app.core5.SnackbarHelper

suspend fun postModalSubmit(
    fragment: PostModalFragment,
    path: String,
    dialog: Dialog?,
    data: String,
    zipCode: String
) {
    var apiService: ApiService = fragment.rtService.getRtService()
    var apiResponse: ApiResponse<*> = apiService.postModal(
        "$path${fragment.pendingPath}", hashMapOf("data" to data, "zip_code" to zipCode)
    )
    // Cleared right after the call, so a pending path serves a single submit.
    fragment.pendingPath = null
    dialog?.cancel()
    if ((apiResponse is SuccessResponse)) {
        if (fragment.isAdded()) {
            // The modal is popped first. The snackbar uses the activity's parentContainer, so it
            // stays visible afterwards.
            // Taken before the pop, which detaches the fragment at once.
            val activity = fragment.requireActivity()
            activity.onBackPressed()
            // When data is null, neither the snackbar nor the listener call happens.
            var modalResponse: PostModalResponse? = (apiResponse.body as BaseResponse2<PostModalResponse?>).data
            modalResponse.let {
                if (it?.toastText != null) {
                    // The duration is given directly in milliseconds: 4000 ms.
                    val snackBar: Snackbar = Snackbar.make(
                        activity.requireViewById<android.view.View>(R.id.parentContainer),
                        it.toastText.toString(),
                        4000
                    )
                    snackBar.prepare()

                    // The action button is added only when toastButton is set. Tapping it runs
                    // PostModalClickListener with action 0 on this response.
                    it.toastButton.let { snackBarAction ->
                        if (snackBarAction != null) snackBar.setAction(
                            snackBarAction,
                            PostModalClickListener(
                                fragment,
                                modalResponse,
                                0
                            )
                        )
                    }
                    SnackbarHelper.applyStyle(activity.applicationContext, snackBar)
                    snackBar.show()
                }
            }
            modalResponse.let { it ->
                if (it?.routeType != null) fragment.listener?.onModalResponse(it)
            }
        }
    }
}
