package app.listeners

import com.torlarel.app.model.DiscountsFeedResponse

/** Hears a discount row: a tap opens the offer, its check box clips or unclips it. */
interface DiscountSelectionListener {
    fun openOfferDetails(feedItem: DiscountsFeedResponse.FeedItem)

    fun onFeedItemClicked(feedItem: DiscountsFeedResponse.FeedItem, clipped: Boolean)
}
