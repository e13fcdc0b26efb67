/*
 * Turns a click into a filter action for the store list fragment; the action code given at
 * construction picks which one.
 */
package app.carwash3

import android.view.View
import app.core2.HomeTab
import com.torlarel.app.activity.MainActivity

class FilterActionClickListener(val fragment: StoreListMapFragment, val action: Int) : View.OnClickListener {

    override fun onClick(p0: View) {

        // Codes other than the three constants do nothing.
        when(action){
            RESET_FILTER->{
                fragment.viewModel.clearFilters()
            }
            // Both codes open the store filters tab; the cast throws ClassCastException if the
            // host activity is not MainActivity.
            OPEN_FILTER_PAGE, BACK->{
                val activity = fragment.requireActivity()
                (activity as MainActivity).openTab(HomeTab.STORE_FILTERS)
            }
        }
    }
    companion object{
        const  val RESET_FILTER = 0
        const val OPEN_FILTER_PAGE = 1
        const val BACK = 2
    }
}
