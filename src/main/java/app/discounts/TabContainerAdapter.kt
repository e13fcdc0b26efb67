/*
 * Shows each tab of a TabContainer as one page, each holding its own RecyclerView.
 * onCreateViewHolder wraps the inflated RecyclerView in a binding and a DiscountTabHolder, which
 * gets this adapter. onBindViewHolder submits the tab's items to the holder's adapter, then
 * attaches a six-span grid together with the span lookup and the spacing decoration, which both
 * read that adapter's current list.
 */
package app.discounts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductListItemBinding
import app.callback.Dispatcher
import app.network.RtService
import app.location.LocationManager
import com.paytronix.parkers.R
import com.torlarel.app.feed.model.TabContainer
import com.torlarel.app.feed.model.TabData

class TabContainerAdapter(
    val tabContainer: TabContainer,
    val navigator: Dispatcher?,
    val listener: DiscountListFragment?,
    val locationManager: LocationManager,
    val rtService: RtService,
    val button: Button?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_feed_tab_container, parent, false)
                ?: throw NullPointerException("rootView")
        val recyclerView = view as RecyclerView
        // The same RecyclerView is passed as both the container and the list.
        val binding = ProductListItemBinding(recyclerView, recyclerView, 1)

        return DiscountTabHolder(this, binding)
    }

    override fun getItemCount(): Int = tabContainer.tabs.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        val tabHolder = holder as DiscountTabHolder
        // Each tab entry must be a TabData, or the cast throws.
        val data = tabContainer.tabs[position] as TabData
        val items = data.items
        val adapter = tabHolder.adapter

        // Items are submitted before the grid is attached, so the span lookup reads this tab's
        // list.
        adapter.submitList(items)
        tabHolder.binding.container.setClipToOutline(true)

        val context = tabHolder.itemView.context
        // Six spans matches the constant 6 that DiscountSpanSizeLookup and SpacingItemDecoration
        // divide by.
        val layoutManager = GridLayoutManager(context, 6)
        layoutManager.spanSizeLookup = DiscountSpanSizeLookup(tabHolder)

        tabHolder.binding.recyclerView.apply {
            this.layoutManager = layoutManager
            this.adapter = adapter
            this.addItemDecoration(SpacingItemDecoration(layoutManager, tabHolder))
        }
    }
}
