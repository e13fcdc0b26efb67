package com.torlarel.app.listItem

import com.torlarel.app.model.DiscountsFeedResponse

/**
 * A discount row redeemed by a swipe, confirmed in a dialog (MultiActionClickListener kind 5): its
 * listener is told which offer to redeem and from where.
 */
class DiscountItem2(val listener: Listener) {
    fun interface Listener {
        fun onRedeem(feedItem: DiscountsFeedResponse.FeedItem, source: String)
    }
}
