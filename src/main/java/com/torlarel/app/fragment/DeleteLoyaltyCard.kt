/*
 * Logs the user out of the loyalty program and, when the reply carries response code 204, marks
 * that the user has no card and sends the container to the reward page. The loading dialog is
 * cancelled before the reply is checked, so it closes on every outcome.
 */
package com.torlarel.app.fragment

import android.app.Dialog
import android.view.View
import app.network.RtService
import app.network.SuccessResponse
import com.torlarel.app.model.BaseResponse
import java.net.HttpURLConnection
import app.core2.AppConfig

suspend fun LoyaltyCardFragment.deleteLoyaltyCard(loadingDialog: Dialog?) {
    // the fragment's service has to be initialized before the shared API is used
    val deleteResponse = rtService.let { RtService.rtService.logoutLoyalty() }
    loadingDialog?.cancel()
    // Only a SuccessResponse whose BaseResponse body holds 204 counts. Any other result leaves the
    // card flag and the screen unchanged.
    if (deleteResponse is SuccessResponse<*>
        && (deleteResponse.body as BaseResponse).responseCode == HttpURLConnection.HTTP_NO_CONTENT
    ) {
        AppConfig.setHasLoyaltyCard(false)
        val forwarder = configForwarder
        if (forwarder != null) {
            val screenType = screenType
            val container = forwarder.fragmentHolder.host as LoyaltyContainerFragment
            val view = container.view
            if (view != null) {
                view.visibility = View.INVISIBLE
            }
            // The container's view is hidden before openReward runs, and pageListener must already
            // be set here.
            container.pageListener!!.openReward(screenType)
        }
    }
}
