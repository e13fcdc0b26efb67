/*
 * Shows a feed item's components as a nested six-span grid inside a row of the outer list. The
 * holder builds one DiscountsFeedAdapter and attaches it once. Each bind swaps in the item's
 * components and rebuilds the layout manager and decorations. GridSpacingDecoration indexes this
 * holder's adapter list with positions from the nested grid, so the two must stay on the same
 * adapter.
 */
package app.dialog.field

import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ProductListItemBinding
import app.callback.Dispatcher
import app.core2.FeedDividerDecoration
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import app.discounts.DiscountsFeedAdapter
import app.location.LocationManager
import app.network.RtService
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse.FeedItem

class NestedListViewHolder(
    val binding: ProductListItemBinding,
    fragment: DiscountListFragment?,
    clickListener: Dispatcher?,
    locationManager: LocationManager,
    rtService: RtService,
    button: Button?
) : BaseViewHolder(binding.root) {

    val adapter: DiscountsFeedAdapter = DiscountsFeedAdapter(
        clickListener = clickListener,
        actionHandler = fragment,
        locationManager = locationManager,
        rtService = rtService,
        enabledOnLoading = true,
        footerButton = button
    )

    init {
        binding.recyclerView.adapter = adapter
    }

    override fun bind(item: Any) {
        item as FeedItem
        binding.root.setBackgroundResource(R.drawable.button_item_background_white)
        binding.recyclerView.apply {
            if (itemDecorationCount > 0) {
                // Decorations from a previous bind are removed from the last index down, so
                // removing one never shifts an index still to be visited, and rebinding does not
                // stack spacing twice.
                for (i: Int in itemDecorationCount.minus(1) downTo 0) {
                    getItemDecorationAt(i).also {
                        removeItemDecoration(
                            it
                        )
                    }
                }
            }
            isNestedScrollingEnabled = false
            val value = item.element.components
            this@NestedListViewHolder.adapter.submitList(value)

            binding.root.clipToOutline = true
            val span = GridLayoutManager(context, 6)
            span.spanSizeLookup = GridSpanSizeLookup(this@NestedListViewHolder)
            addItemDecoration((FeedDividerDecoration(binding.root.context, item)))
            layoutManager = span
            addItemDecoration(GridSpacingDecoration(span, this@NestedListViewHolder))
        }
    }
}
