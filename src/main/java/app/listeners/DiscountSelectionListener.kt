package app.listeners

import com.torlarel.app.model.DiscountsFeedResponse
import com.torlarel.app.model.StoreData

/** Hears a discount row: a tap opens the offer, its check box clips or unclips it; an offer's
 * store links open the store's detail or the directory of the entity's stores. */
interface DiscountSelectionListener {
    fun openOfferDetails(feedItem: DiscountsFeedResponse.FeedItem)

    fun onFeedItemClicked(feedItem: DiscountsFeedResponse.FeedItem, clipped: Boolean)

    fun openStoreDetail(store: StoreData)

    fun openStoreDirectory(id: String)
}
