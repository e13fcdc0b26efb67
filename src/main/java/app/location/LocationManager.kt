package app.location

import android.content.Context
import android.location.Location

/**
 * The device's last known position, which the location callbacks keep in lastLocation; the
 * coordinates are 0.0 until a fix arrives.
 */
class LocationManager(context: Context) {

    val systemLocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

    var lastLocation: Location? = null

    val latitude: Double
        get() = lastLocation?.latitude ?: 0.0

    val longitude: Double
        get() = lastLocation?.longitude ?: 0.0

    fun latitude() = latitude

    fun longitude() = longitude
}
