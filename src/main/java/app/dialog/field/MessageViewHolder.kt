/*
 * Binds a message row from the feed item's message, setting the visibility of each of its three
 * parts afresh because the holder is reused for other items.
 */
package app.dialog.field

import android.view.View
import app.binding.FiveViewBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import com.bumptech.glide.Glide
import com.torlarel.app.model.DiscountsFeedResponse

/** A message row: its icon, header and copy; a part the message lacks is hidden. */
class MessageViewHolder(
    val binding: FiveViewBinding,
    val fragment: DiscountListFragment?
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        val message = (item as DiscountsFeedResponse.FeedItem).message
        binding.header.visibility = if (message.header.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.header.text = message.header
        binding.copy.visibility = if (message.copy.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.copy.text = message.copy
        binding.icon.visibility = if (message.icon.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The icon is loaded only when there is a URL; with none, the view keeps what it last
        // showed, hidden by the line above.
        if (!message.icon.isNullOrEmpty()) {
            Glide.with(itemView).load(message.icon).into(binding.icon)
        }
    }
}
