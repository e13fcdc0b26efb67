package app.dialog.field

import android.widget.TextView
import app.binder.RootViewBinding
import app.discounts.BaseViewHolder
import com.torlarel.app.model.DiscountsFeedResponse

/** A price row of either layout; [viewType] tells which one it holds. Its root is the price text, showing the row's prices. */
class PriceViewHolder(val binding: RootViewBinding, val viewType: Int) : BaseViewHolder(binding.root) {
    override fun bind(item: Any) {
        (binding.root as TextView).text = (item as DiscountsFeedResponse.FeedItem).prices.text
    }
}
