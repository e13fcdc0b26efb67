package com.torlarel.app.store.models

import android.graphics.Bitmap
import com.torlarel.app.model.RouteInfo

/**
 * A store on the store map, with the route it opens. The distance and the marker icons are
 * worked out on the device once the list arrives.
 */
class Place(val id: Int, val store: Store) : RouteInfo() {
    var distValue = Float.MAX_VALUE
    var distString: String? = null
    @Transient lateinit var defaultIcon: Bitmap
    @Transient lateinit var selectedIcon: Bitmap
    /** Both icons are set: a store with its own map icon gets them only once its image has loaded. */
    val iconsReady: Boolean
        get() = ::defaultIcon.isInitialized && ::selectedIcon.isInitialized

    class Store(
        val latitude: Double,
        val longitude: Double,
        val logo: String?,
        var default_store: Boolean = false,
        var user_favorite: Boolean = false,
        val status: Status? = null,
        val map: MapIcon? = null,
        val gas: List<GasData>? = null,
    )

    /** The store's opening state as text, in its colour. */
    class Status(val text: String?, val color: String?)

    /** The store's own marker image, when it has one, and the gas price its marker shows. */
    class MapIcon(val icon: String?, val gas_price: String? = null)
}
