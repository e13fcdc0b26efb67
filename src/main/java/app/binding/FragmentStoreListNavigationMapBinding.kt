package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.binder.RootViewBinding
import com.google.android.gms.maps.MapView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.paytronix.parkers.R

/**
 * The route's store map (fragment_store_list_navigation_map): the map, the search row for the
 * route's end (back, field, dismiss), the location-off banner and the bottom sheet of stores.
 */
class FragmentStoreListNavigationMapBinding private constructor(private val rootView: CoordinatorLayout) : RootViewBinding {
    val mapView: MapView = find(rootView, R.id.mapView)
    val ivBack: ImageView = find(rootView, R.id.ivBack)
    val ivBack2: ImageView = find(rootView, R.id.ivBack2)
    val ivDismiss: ImageView = find(rootView, R.id.ivDismiss)
    val dropdownContainer: TextInputLayout = find(rootView, R.id.dropdownContainer)
    val dropdownField: MaterialAutoCompleteTextView = find(rootView, R.id.dropdownField)
    val locationOff = LocationOff(find(rootView, R.id.locationOff))
    val bottomSheetContainer = BottomSheet(find(rootView, R.id.bottomSheetContainer))
    /** The picked place's details, shown instead of the suggestions once one is picked. */
    val detailsLayout: View = find(rootView, R.id.detailsLayout)
    val suggestionsLayout: View = find(rootView, R.id.suggestionsLayout)
    /** The picked place's details and the suggestions they replace, as the dismiss click (MultiClickListener kind 11) names them. */
    val loadingLayout: View get() = detailsLayout
    val contentLayout: View get() = suggestionsLayout
    val content: BottomSheet get() = bottomSheetContainer

    override fun getRoot(): CoordinatorLayout = rootView

    /** The screen's root layout, whose height sizes the bottom sheet. */
    val rootLayout: CoordinatorLayout get() = rootView
    val coordinatorLayout: CoordinatorLayout get() = rootView

    class LocationOff(val root: View) {
        val enableLocationButton: TextView = find(root, R.id.enableLocationButton)
    }

    /** The sheet: its header (title, tabs, filters, the action row) and the store list. */
    class BottomSheet(val root: ConstraintLayout) {
        val header: View = find(root, R.id.header)
        val titleText: TextView = find(root, R.id.titleText)
        val tabContainer: View = find(root, R.id.tabContainer)
        val tabLayout: TabLayout = find(root, R.id.tabLayout)
        val filterContainer: View = find(root, R.id.filterContainer)
        val actionIcon: ImageView = find(root, R.id.actionIcon)
        val actionText: TextView = find(root, R.id.actionText)
        val progressBar: ProgressBar = find(root, R.id.progressBar)
        val storeList = StoreList(find(root, R.id.recyclerView))
    }

    class StoreList(val recyclerView: RecyclerView)

    companion object {
        private fun <T : View> find(parent: View, id: Int): T = ViewCompat.requireViewById(parent, id)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentStoreListNavigationMapBinding {
            val root = inflater.inflate(R.layout.fragment_store_list_navigation_map, parent, false)
            if (attachToParent) parent?.addView(root)
            return FragmentStoreListNavigationMapBinding(root as CoordinatorLayout)
        }
    }
}
