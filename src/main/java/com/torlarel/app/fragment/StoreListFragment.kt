/*
 * Shows a list of stores in one of two modes chosen by listType: "Nearby" stores looked up around
 * the device location, or favorite stores for any other value. onCreateView attaches an adapter
 * over the shared stores list. The request callbacks, updateFavorite and selectStore then change
 * that list in place before the adapter redraws. A Nearby list needs fine-location permission;
 * without it an error text appears and the map controller receives the empty list.
 */
package com.torlarel.app.fragment

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.y_2
import app.network.RtService
import app.location.LocationManager
import app.dispatch3.CallbackDispatcher as LoadStoresCallback
import com.google.android.gms.maps.model.LatLng
import com.paytronix.parkers.R
import com.torlarel.app.model.StoreDirectory
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ViewComponentManager
import app.callbacks2.SessionDispatcher
import app.common.MultiModeHandler
import javax.inject.Inject
import app.listing.StoreDirectoryAdapter
import app.listing.StoreSearchCallback
import androidx.core.content.PermissionChecker
import app.main.actions.TopBarStateHandler as Tracker
import app.core2.AppConfig
import app.core2.Dialogs
import androidx.core.view.ViewCompat

@AndroidEntryPoint
class StoreListFragment : Fragment() {
    lateinit var adapter: StoreDirectoryAdapter
    lateinit var layoutManager: LinearLayoutManager
    lateinit var listener: StoreSearchCallback
    lateinit var recyclerView: RecyclerView
    lateinit var errorView: TextView

    @Inject
    lateinit var location: LocationManager
    @Inject
    lateinit var storeService: RtService

    /**
     * Passed unchanged to lookupStores. It stays null unless a caller sets it.
     */
    @JvmField
    var searchToken: String? = null

    /**
     * Compared case-insensitively with "Nearby" and "Favorites". Any other value loads through
     * getFavoriteStores, and on such a list toggling a favorite only clears liked flags.
     */
    @JvmField
    var listType: String = ""

    @JvmField
    var loaded = false
    /**
     * This is the list the adapter renders. The methods here clear and fill it in place, so the
     * adapter and any caller of getStores see every change.
     */
    @JvmField
    var stores = ArrayList<StoreDirectory>()
    @JvmField
    var mapEnabled: Boolean? = null

    lateinit var tracker: Tracker
    /**
     * Cast to StoreDirectoryFragment wherever it is used. It must be that type and be set before a
     * Nearby view is created without permission, and before selectStore is given a position.
     */
    lateinit var mapController: StoreDirectoryCallback
    @JvmField
    var host: StoreDirectoryFragment? = null

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
        val inflate = layoutInflater.inflate(R.layout.fragment_store, viewGroup, false)
        recyclerView = ViewCompat.requireViewById(inflate, R.id.recycler_view_stores)
        errorView = ViewCompat.requireViewById(inflate, R.id.tv_error)

        // The same result also tells the adapter whether location is available.
        val result = PermissionChecker.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        if (result != PackageManager.PERMISSION_GRANTED && listType.equals("Nearby", ignoreCase = true)) {
            errorView.setText("Enter your location to display the nearest stores in the area.")
            errorView.setVisibility(View.VISIBLE)
        }

        recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity)
        adapter = StoreDirectoryAdapter(result == PackageManager.PERMISSION_GRANTED,
                stores, host, location, mapEnabled, context as? ViewComponentManager.FragmentContextWrapper)
        adapter.gasSelector = SessionDispatcher(this, 8)

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        val recyclerCallback = y_2(this, 1)
        recyclerView.addOnScrollListener(recyclerCallback)
        // This runs after the adapter is attached, so a recreated view starts empty instead of
        // showing the previous stores.
        stores.clear()
        if (listType.equals("Nearby", ignoreCase = true)) {
            if (result == PackageManager.PERMISSION_GRANTED) {
                // The first load passes no search text, no payment filters and zero days.
                loadNearbyStores("", 0, "", "")
            } else {
                (mapController as StoreDirectoryFragment).showStores(stores)
            }
        } else {
            loadStores()
        }
        return inflate
    }

    /**
     * Clears the list and redraws it empty, then requests stores around the current location. It
     * passes 30 and stores.size, which is always 0 here because the list was just cleared. The
     * callback receives the loader dialog.
     */
    fun loadNearbyStores(search: String, durationInDays: Int,
                         paymentMethod: String, paymentAmountLte: String) {
        stores.clear()
        val loaderDialog = Dialogs.createLoaderDialog(requireContext(), true)
        adapter.notifyDataSetChanged()
        storeService.let { RtService.rtService }.lookupStores(
                location.latitude().toFloat(), location.longitude().toFloat(), 30, stores.size,
                search, paymentMethod, paymentAmountLte, durationInDays, false, searchToken)
                .enqueue(LoadStoresCallback(14, this, loaderDialog, false) as retrofit2.Callback<com.torlarel.app.model.StoreDirectories>)
    }

    /**
     * Unlike loadNearbyStores, this does not clear the list and creates no loader dialog. It sends
     * the current stores.size, which is 0 on the first load because onCreateView cleared the list.
     */
    fun loadStores() {
        storeService.let { RtService.rtService }.getFavoriteStores(
                location.latitude().toFloat(), location.longitude().toFloat(), 30, stores.size,
                "", "", "", 0)
                .enqueue(LoadStoresCallback(this, 20) as retrofit2.Callback<com.torlarel.app.model.StoreDirectories>)
    }

    fun getStores(): List<StoreDirectory> {
        if (stores == null) {
            stores = ArrayList()
        }
        return stores
    }

    /**
     * On a Favorites list, a new favorite goes to the top and hides the error text, while an
     * unfavorite removes the first store with the same id and shows the empty message once none
     * remain. AppConfig's favorites-empty flag follows each change. On other lists, only an
     * unfavorite has an effect: the matching store's liked flag is cleared.
     */
    fun updateFavorite(directory: StoreDirectory, favorited: Boolean) {
        if (favorited) {
            if (listType.equals("Favorites", ignoreCase = true)) {
                directory.storeData.liked = true
                // No check for an entry with the same id is made before inserting.
                stores.add(0, directory)
                adapter.notifyDataSetChanged()
                recyclerView.visibility = View.VISIBLE
                errorView.visibility = View.GONE
                AppConfig.setFavoritesEmpty(false)
            }
        } else if (listType.equals("Favorites", ignoreCase = true)) {
            for (i in stores.indices) {
                if (stores[i].storeData.id == directory.storeData.id) {
                    stores.removeAt(i)
                    break
                }
            }
            adapter.notifyDataSetChanged()
            if (stores.size == 0) {
                errorView.visibility = View.VISIBLE
                errorView.text = "You haven't favorited any stores yet. Tap the heart icon next to a store to add it to your list!"
                AppConfig.setFavoritesEmpty(true)
            } else {
                AppConfig.setFavoritesEmpty(false)
            }
        } else {
            var i = 0
            // Example: for stores with ids 5 and 8 and a directory with id 8, the loop stops at i
            // = 1 and clears that store's liked flag. With id 9 it reaches i = 2 and returns
            // without redrawing.
            if (stores.size > 0 && stores[0] != null) {
                while (true) {
                    if (i >= stores.size) {
                        return
                    } else if (stores[i].storeData.id == directory.storeData.id) {
                        break
                    } else {
                        i++
                    }
                }
                stores[i].storeData.liked = false
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Clears the first store marked as selected. Given a position, it then marks the store at
     * exactly that position and hands it to the map controller. The list then scrolls to i, which
     * is 0 when latLng is null or when no store matches.
     */
    fun selectStore(latLng: LatLng?) {
        if (stores.size > 0 && stores[0] != null) {
            for (selected in stores.indices) {
                if (stores[selected].storeData.isSelected) {
                    stores[selected].storeData.isSelected = false
                    break
                }
            }

            var i = 0
            if (latLng != null) {
                val longitude = latLng.longitude
                while (true) {
                    if (i >= stores.size) {
                        // With no match, index 0 is used, so the first store goes to selectMarker
                        // without being marked as selected.
                        i = 0
                        break
                    }
                    // Stored coordinates are converted to Double and compared with ==, so only
                    // exact equality matches.
                    if (stores[i].storeData.longitude.toDouble() == longitude
                            && stores[i].storeData.latitude.toDouble() == latLng.latitude) {
                        stores[i].storeData.isSelected = true
                        break
                    }
                    i++
                }
                (mapController as StoreDirectoryFragment).selectMarker(latLng, stores[i], listType.equals("Favorites",
                        ignoreCase = true))
            }

            adapter.notifyDataSetChanged()
            recyclerView.smoothScrollToPosition(i)
        }
    }

}
