package app.dialog.field

import app.binding.TwoViewBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import com.torlarel.app.listItem.DiscountCompactItem
import com.torlarel.app.model.DiscountsFeedResponse

/**
 * A compact discount row (item_discount_compact, type 3): the offer's compact item, whose box clips
 * the offer through the fragment; a tap opens the offer.
 */
class DiscountCompactViewHolder(
    val binding: TwoViewBinding,
    val fragment: DiscountListFragment?
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        item as DiscountsFeedResponse.FeedItem
        val row = binding.compactItem as DiscountCompactItem
        row.bind(item, fragment, true)
        row.checkBox.setOnClickListener {
            row.bindSelection(item, row.checkBox.isChecked)
            fragment?.onFeedItemClicked(item, row.checkBox.isChecked)
        }
    }
}
