/*
 * Builds a tab strip and a ViewPager2 for a tab container item. Old tabs and listeners are
 * cleared, and swiping follows swipeable. A TabContainerAdapter is made from the container and the
 * injected services, and one primary-colored tab is added per TabData. TabLayoutMediator then
 * links tabs to pages before the pager moves to the first selected tab.
 */
package app.dialog.field

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.Button

import com.google.android.material.tabs.TabLayoutMediator
import com.torlarel.app.feed.model.TabData
import com.torlarel.app.model.DiscountsFeedResponse

import app.binding.ItemViewBinding
import app.core2.AppConfig2
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import app.discounts.TabContainerAdapter
import app.location.LocationManager
import app.network.RtService
import app.callback.Dispatcher
import widget.PagerAdapterRunnable

class TabsViewHolder(
    private val binding: ItemViewBinding,
    private val listener: DiscountListFragment?,
    private val tracker: Dispatcher?,
    private val locationManager: LocationManager,
    private val rtService: RtService,
    private val button: Button?
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        item as DiscountsFeedResponse.FeedItem
        val tabs: List<TabData> = item.tabContainer.tabs
        val b: ItemViewBinding = binding

        b.tabLayout.apply {
            // A recycled holder would otherwise append tabs and stack selection listeners on top
            // of those from the previous bind.
            clearOnTabSelectedListeners()
            removeAllTabs()
        }
        val swipeEnable = item.tabContainer.swipeable

        b.pager.apply {
            // Only user swipes are turned off; programmatic page changes still work.
            isUserInputEnabled = swipeEnable
        }

        val adapter = TabContainerAdapter(
            item.tabContainer,
            tracker,
            listener,
            locationManager,
            rtService,
            button
        )
        b.root.clipToOutline = true

        b.tabLayout.apply {
            setTabTextColors(ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor)));
            setSelectedTabIndicatorColor(Color.parseColor(AppConfig2.primaryColor));
            tabs.forEach {
                val tab = newTab()
                tab.setText(it.title)
                addTab(tab, it.selected)
            }
        }
        b.pager.apply {
            this.adapter = adapter
            post(PagerAdapterRunnable(adapter, 10))
            // Keeps up to three pages on each side of the current one alive.
            offscreenPageLimit = 3
        }
        // attach() throws if the pager has no adapter, so it must follow the adapter assignment;
        // the title lambda indexes tabs by page position, so the adapter must not have more pages
        // than tabs.
        TabLayoutMediator(b.tabLayout, b.pager) { tab, position ->
            tab.text = tabs[position].title
        }.attach()
        // attach() rebuilds the tabs from the pager's page, so the pager opens on the flagged tab.
        b.pager.setCurrentItem(tabs.indexOfFirst { it.selected }, false)

    }
}
