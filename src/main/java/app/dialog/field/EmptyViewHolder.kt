package app.dialog.field

import app.binding.TwoViewBinding
import app.discounts.BaseViewHolder
import com.torlarel.app.listItem.EmptyItem
import com.torlarel.app.model.DiscountsFeedResponse

/** The row of an unknown or missing type (item_empty, type 1): the item's title, if any, as its message. */
class EmptyViewHolder(val binding: TwoViewBinding) : BaseViewHolder(binding.root) {
    override fun bind(item: Any) {
        val element = (item as DiscountsFeedResponse.FeedItem).element
        (binding.root as EmptyItem).showMessage(element.title, element.subtitle)
    }
}
