/*
 * Shows the loading dialog while the service opens the advanced web view for gameId, then hides
 * it. On success it shows the dialog again and launches AuthenticationCoroutine, which cancels it
 * when done.
 */
package com.torlarel.app.fragment

import androidx.lifecycle.lifecycleScope
import app.network.RtService
import app.network.SuccessResponse
import kotlinx.coroutines.launch

suspend fun RtServiceRequestCoroutine(context: RTWebViewFragment, gameId: String) {
    context.loadingDialog?.show()
    context.rtService
    val rtResult = RtService.rtService.openAdvancedWebview(gameId)
    context.loadingDialog?.cancel()
    if (rtResult is SuccessResponse<*>) {
        context.loadingDialog?.show()
        // Launching in the fragment's lifecycleScope lets this function return without waiting for
        // authentication.
        context.lifecycleScope.launch {
            AuthenticationCoroutine(context)
        }
    }
}
