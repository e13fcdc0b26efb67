package app.discounts

import androidx.recyclerview.widget.DiffUtil
import com.torlarel.app.model.DiscountsFeedResponse.FeedItem

/**
 * The discounts feed's item callback (DiscountsFeedAdapter.DIFF_CALLBACK): a row is the same row
 * when its id is; its contents are the same when the data class says so, every field compared.
 */
class DirectoryProvider : DiffUtil.ItemCallback<FeedItem>() {
    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        return oldItem == newItem
    }
}
