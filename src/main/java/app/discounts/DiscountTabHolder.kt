package app.discounts

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductListItemBinding

/**
 * One page of a tab container: a nested grid of the tab's feed rows, whose adapter lives as long
 * as the holder and gets the tab's items on each bind.
 */
class DiscountTabHolder(owner: TabContainerAdapter, val binding: ProductListItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val adapter = DiscountsFeedAdapter(
        owner.navigator, owner.listener, owner.locationManager, owner.rtService, true, null, owner.button
    )
}
