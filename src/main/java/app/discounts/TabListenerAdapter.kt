/*
 * Routes tab selections to one of several screens chosen by kind, with target cast to the type
 * that kind expects. Kind 0 switches the discount list to the selected navigation route, kinds 1
 * and 2 re-sort a store map's view model, and other kinds move a ViewPager or ViewPager2 to the
 * tab's position. Unselect and reselect events are ignored.
 */
package app.discounts

import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.carwash3.StoreListMapFragment
import app.carwash3.StoreNavigationMapFragment
import com.paytronix.parkers.R
import com.torlarel.app.model.Feature
import com.torlarel.app.model.Navigation
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener as TabSelectionListener

internal class TabListenerAdapter(private val target: Any, private val kind: Int) :
    TabSelectionListener {
    override fun onTabSelected(tab: Tab) {
        when (kind) {
            0 -> {
                val fragment = target as DiscountListFragment
                val info = fragment.items[fragment.binding.tabLayout.selectedTabPosition] as Navigation
                // Only a route change does any work; the list is emptied first so old items do not
                // show while the new feature is fetched.
                if (fragment.feature?.route != info.route) {
                    fragment.adapter.submitList(ArrayList())
                    fragment.feature = Feature(route = info.route, routeType = info.routeType)
                    fragment.fetchFeature(fragment.feature, null)
                }
            }
            1 -> {
                val fragment = target as StoreListMapFragment
                // Matching on the tab's displayed text means any tab other than the nearby one
                // sorts by price.
                if (tab.text == fragment.resources.getString(R.string.nearby)) {
                    fragment.viewModel.sortByDistance()
                } else {
                    fragment.viewModel.sortByLeastExpensive()
                }
            }
            2 -> {
                val fragment = target as StoreNavigationMapFragment
                if (tab.text == fragment.resources.getString(R.string.nearby)) {
                    fragment.viewModel.sortByDistance()
                } else {
                    fragment.viewModel.sortByLeastExpensive()
                }
            }
            3 -> (target as ViewPager).currentItem = tab.position
            else -> (target as ViewPager2).currentItem = tab.position
        }
    }

    override fun onTabUnselected(tab: Tab) {}
    override fun onTabReselected(tab: Tab) {}
}
