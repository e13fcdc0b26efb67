package com.torlarel.app.listItem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torlarel.app.model.DiscountsFeedResponse

/**
 * A discount row's redeem area: [container], as tall as [anchorView], takes the redeem button, or the
 * log-in prompt for a guest (BackgroundTask kind 23); a redeem by a swipe, confirmed in a dialog
 * (MultiActionClickListener kind 5), tells [listener] which offer to redeem and from where.
 */
class DiscountItem2(@JvmField val container: ViewGroup, @JvmField val anchorView: View, val listener: Listener) {
    @JvmField
    val inflater: LayoutInflater = LayoutInflater.from(container.context)

    fun interface Listener {
        fun onRedeem(feedItem: DiscountsFeedResponse.FeedItem, source: String)
    }
}
