package app.dialog.field

import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListContainerBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import app.discounts.FeedItemAdapter
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse

/**
 * An option box row: the element's options as a list (FeedItemAdapter's options of an element),
 * with ContentViewHolder's padding rule (bucket padding on all sides when compact).
 */
class DialogOptionViewHolder(
    val binding: ListContainerBinding,
    val fragment: DiscountListFragment?,
    private val compact: Boolean
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        item as DiscountsFeedResponse.FeedItem
        val bucket = itemView.resources.getDimension(R.dimen.padding_16dp).toInt()
        val medium = itemView.resources.getDimension(R.dimen.padding_8dp).toInt()
        binding.root.setPadding(bucket, if (compact) bucket else medium, bucket, if (compact) bucket else medium)
        binding.list.layoutManager = LinearLayoutManager(itemView.context)
        binding.list.isNestedScrollingEnabled = false
        binding.list.adapter = FeedItemAdapter(item.element, fragment)
    }
}
