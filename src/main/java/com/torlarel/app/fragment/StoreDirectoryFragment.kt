package com.torlarel.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.callbacks2.SessionDispatcher
import app.core2.ScreenType
import app.core2.TabItem
import app.game.GamePagerAdapter
import app.listeners.StoreDetailListener
import app.listing.StoreSearchCallback
import app.main.actions.TopBarStateHandler
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.paytronix.parkers.R
import com.torlarel.app.model.StoreDirectory

/**
 * The store directory: a pager of store lists (Favorites first while favourites are on, then
 * Nearby) over a map with a marker per listed store. A list fills the map and selects on it; a
 * marker tap selects its store in the list of the page showing.
 */
class StoreDirectoryFragment() : Fragment(), StoreDirectoryCallback, StoreSearchCallback {

    /**
     * The store navigator's directory of one entity's stores (DiscountFeedListener.openStoreDirectory):
     * its lists load the stores of [entity], with or without the heart and the Favorites page. The
     * activity's store-detail callbacks and the screen type are the navigator's, not kept here.
     */
    constructor(
        @Suppress("UNUSED_PARAMETER") callbacks: StoreDetailListener,
        tracker: TopBarStateHandler,
        @Suppress("UNUSED_PARAMETER") screenType: ScreenType,
        entity: String,
        mapEnabled: Boolean,
        secondaryPanelEnabled: Boolean,
    ) : this() {
        this.tracker = tracker
        searchToken = entity
        this.mapEnabled = mapEnabled
        this.secondaryPanelEnabled = secondaryPanelEnabled
    }

    lateinit var tracker: TopBarStateHandler

    /** Whether the rows show the heart; null leaves it to the lists. */
    @JvmField
    var mapEnabled: Boolean? = null

    @JvmField
    var searchToken: String? = null

    /** Whether the Favorites list is page 0. */
    @JvmField
    var secondaryPanelEnabled = true

    @JvmField
    var favoritesListFragment: StoreListFragment? = null

    @JvmField
    var nearbyListFragment: StoreListFragment? = null

    lateinit var viewPager: ViewPager

    /** The store search field; its suggestions' "Clear" entry empties it (SuggestionClickListener type 0). */
    lateinit var searchInput: AutoCompleteTextView
    lateinit var mapView: MapView
    var googleMap: GoogleMap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_store_directory, container, false)
        mapView = ViewCompat.requireViewById(root, R.id.storeDirectoryMap)
        viewPager = ViewCompat.requireViewById(root, R.id.storeDirectoryPager)
        searchInput = ViewCompat.requireViewById(root, R.id.storeDirectorySearch)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Type 1 is the Favorites list, any other type the Nearby one (GamePagerAdapter kind 2).
        val tabs = ArrayList<TabItem>()
        if (secondaryPanelEnabled) {
            tabs.add(TabItem("Favorites", 1))
        }
        tabs.add(TabItem("Nearby", 0))
        viewPager.adapter = GamePagerAdapter(this, childFragmentManager, tabs, 2)
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync { map ->
            googleMap = map
            map.setOnMarkerClickListener(SessionDispatcher(this, 7))
        }
    }

    override fun showStores(stores: List<StoreDirectory>) {
        val map = googleMap ?: return
        map.clear()
        for (store in stores) {
            // Stores without parsable coordinates get no marker.
            val latitude = store.storeData.latitude.toDoubleOrNull() ?: continue
            val longitude = store.storeData.longitude.toDoubleOrNull() ?: continue
            map.addMarker(MarkerOptions().position(LatLng(latitude, longitude)).title(store.storeData.name))
        }
    }

    override fun selectMarker(latLng: LatLng, store: StoreDirectory, favorites: Boolean) {
        googleMap?.animateCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        mapView.onDestroy()
        super.onDestroyView()
    }
}
