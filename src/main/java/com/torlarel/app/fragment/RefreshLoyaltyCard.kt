/*
 * Fetches the user's loyalty card, records whether the user has one and saves it, then tells the
 * route listener to close or retry. RefreshLoyaltyCard wraps the suspend function as a
 * (CoroutineScope) -> Unit so it can be launched, and it ignores both the scope and the
 * continuation.
 */
package com.torlarel.app.fragment

import app.network.ErrorResponse
import app.network.RtService
import app.network.SuccessResponse
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.LoyaltyUserCard
import app.core2.AppConfig
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

suspend fun RTWebViewFragment.refreshLoyaltyCard(redeemed: Boolean) {
    loadingDialog?.show()
    onRefreshStarted()
    val response = RtService.rtService.getLoyaltyUserCard()
    loadingDialog?.cancel()
    if (response is SuccessResponse) {
        AppConfig.setHasLoyaltyCard(true)
        // The data may be null, and it is saved as it is.
        val data = (response.body as BaseResponse2<*>).data as LoyaltyUserCard?
        dataStoreManager.saveLoyaltyCard(data)
    } else if (response is ErrorResponse && response.code == 405) {
        AppConfig.setHasLoyaltyCard(false)
    }
    // The listener is told to close or retry whatever the response was, so this also happens after
    // a failed request.
    val listener = routeListener as RouteNavigationListener?
    if (redeemed) {
        listener?.onClose()
    } else {
        listener?.onRetry()
    }
}

/** The refresh as the fragment's lifecycleScope launches it. */
class RefreshLoyaltyCard(
    private val fragment: RTWebViewFragment,
    private val redeemed: Boolean,
    continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.refreshLoyaltyCard(redeemed)
}
