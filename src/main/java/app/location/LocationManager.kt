package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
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

    private fun hasPermission(context: Context) =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    /** With the permission granted, goes straight on with onGranted; otherwise asks through the launcher. */
    fun requestLocation(activity: Activity, launcher: ActivityResultLauncher<String>, onGranted: (Any?) -> Unit) {
        if (hasPermission(activity)) {
            onGranted(true)
        } else {
            launcher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
    }

    /** Starts the updates once the permission is granted. */
    fun start() {
        if (hasPermission(context)) {
            startLocationUpdates()
        }
    }

    fun stop() {
        LocationServices.getFusedLocationProviderClient(context).removeLocationUpdates(updates)
    }
}
