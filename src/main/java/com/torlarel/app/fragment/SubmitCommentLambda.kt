/*
 * Coroutine body that reports a discount share to the API with the channel string, the fragment's
 * discount id, the current store's id and the device location narrowed to Float.
 */
package com.torlarel.app.fragment

import app.core2.AppConfig2
import kotlinx.coroutines.CoroutineScope

class SubmitCommentLambda(
    private val fragment: ShareFragment,
    private val str: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val api = fragment.rtService.api
        val discountId = fragment.discountData?.id.toString()
        val activeItemId = AppConfig2.store.id.toString()
        val latitude = fragment.locationManager.latitude().toFloat()
        val longitude = fragment.locationManager.longitude().toFloat()
        api.shareDiscount(str, discountId, activeItemId, latitude, longitude)
    }
}
