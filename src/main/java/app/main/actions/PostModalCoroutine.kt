/*
 * Sends a feature's modal request, choosing GET or POST from the route's "api_method" parameter,
 * while the progress dialog is shown. The control keys are read and then removed, and the
 * remaining parameters become a GET query string or a POST body. The fragment is refreshed only
 * when asked, and the response is handled only on success.
 */
package app.main.actions

import app.network.RtServiceHolder
import app.network.SuccessResponse
import app.routing.RouteParams
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.feed.model.PostModalResponse
import com.torlarel.app.model.Feature

suspend fun MainActivity.postModal(feature: Feature) {
    val dialog = progressDialog
    dialog?.show()

    val routeParams = feature.routeAdditionalData?.toParams() ?: RouteParams()
    var shouldRefresh = false
    try {
        // A missing or unreadable key leaves false, so nothing is refreshed.
        shouldRefresh = routeParams.param("should_refresh").asBoolean()
    } catch (e: Exception) {
    }

    var apiMethod = ""
    try {
        apiMethod = routeParams.param("api_method").asString()
    } catch (e: Exception) {
    }

    // Control keys are not sent along with the request
    routeParams.values.remove("should_refresh")
    routeParams.values.remove("api_method")

    val result = when {
        apiMethod.equals("GET", true) -> {
            // For example, params a=1 and b=x give route?a=1&b=x, and values are joined without
            // URL encoding.
            val queryParams = routeParams.values.entries.joinToString("&") { (k, v) -> "$k=${v.asString()}" }
            initRtService()
            RtServiceHolder.rtService.fetchUrl("${feature.route}?$queryParams")
        }
        apiMethod.equals("POST", true) -> {
            initRtService()
            RtServiceHolder.rtService.postModalBody(feature.route, routeParams)
        }
        else -> {
            // Any other method, including the empty default, closes the dialog and returns before
            // the refresh and the response handling.
            progressDialog?.cancel()
            return
        }
    }

    progressDialog?.cancel()

    if (shouldRefresh) {
        refreshDiscountFragment()
    }

    if (result is SuccessResponse) {
        handlePostModalResponse(result.data as PostModalResponse)
    }
}
