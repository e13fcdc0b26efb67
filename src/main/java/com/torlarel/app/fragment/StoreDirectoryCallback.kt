package com.torlarel.app.fragment

import com.google.android.gms.maps.model.LatLng
import com.torlarel.app.model.StoreDirectory

/** The map of a store directory, which its lists fill and select on. */
interface StoreDirectoryCallback {
    /** Replaces the map's markers with one for each store of stores. */
    fun showStores(stores: List<StoreDirectory>)

    /** Centres the map on the selected store at latLng; favorites tells which list it came from. */
    fun selectMarker(latLng: LatLng, store: StoreDirectory, favorites: Boolean)
}
