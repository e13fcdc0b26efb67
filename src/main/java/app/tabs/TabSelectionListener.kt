package app.tabs

import app.carwash3.StoreListMapFragment
import com.google.android.material.tabs.TabLayout

/**
 * Kind 1: the store map's All / Favorites tabs. A newly selected tab loads the stores again, and
 * the list observer keeps the favorites while tab 1 is selected.
 */
class TabSelectionListener(private val fragment: StoreListMapFragment, private val kind: Int) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        fragment.viewModel.refreshStores()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
