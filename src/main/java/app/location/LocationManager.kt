package app.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

/**
 * The device's last known position, which the location callbacks keep in lastLocation; the
 * coordinates are 0.0 until a fix arrives.
 */
class LocationManager(private val context: Context) {

    val systemLocationManager =
        context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager

    var lastLocation: Location? = null

    val latitude: Double
        get() = lastLocation?.latitude ?: 0.0

    val longitude: Double
        get() = lastLocation?.longitude ?: 0.0

    fun latitude() = latitude

    fun longitude() = longitude

    private val updates = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let { lastLocation = it }
        }
    }

    /** Starts keeping lastLocation current; the caller has checked the location permission. */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val client = LocationServices.getFusedLocationProviderClient(context)
        client.lastLocation.addOnSuccessListener { if (it != null && lastLocation == null) lastLocation = it }
        client.requestLocationUpdates(
            LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, 10_000L).build(),
            updates,
            Looper.getMainLooper()
        )
    }
}
