/*
 * Builds Google Maps camera updates and Directions request URLs. The camera helpers either fit a
 * list of markers or work out a zoom from a distance. The URL helpers join the origin,
 * destination, sensor, mode and key parameters onto BuildConfig.BASE_URL, so that base must end
 * with a slash.
 */
package app.core5

import android.content.Context
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.paytronix.parkers.BuildConfig
import com.paytronix.parkers.R
import java.util.ArrayList

fun buildCameraForMarkers(markerList: ArrayList<LatLng>, context: Context, paddingPx: Int): CameraUpdate {
    // A single marker gets a fixed zoom of 13. An empty list falls through to the bounds branch,
    // where building bounds with no points throws IllegalStateException.
    return if (markerList.size == 1) {
        CameraUpdateFactory.newLatLngZoom(LatLng(markerList[0].latitude, markerList[0].longitude), 13f)
    } else {
        val zBuilder = LatLngBounds.Builder()
        markerList.forEach { latLng ->
            zBuilder.include(latLng)
        }
        CameraUpdateFactory.newLatLngBounds(zBuilder.build(), paddingPx)
    }
}

fun buildDirectionsUrlToPlace(context: Context, origin: LatLng, placeId: String): String {
    val strParamsStarterOrigin = "origin=${origin.latitude},${origin.longitude}"
    val strParamsStarterDestination = "destination=place_id:$placeId"
    val mode = "mode=driving"
    val key = "${"key="}${context.resources.getString(R.string.google_maps_key)}"

    // Driving mode is fixed here, and the destination is a place ID rather than coordinates.
    val params = "$strParamsStarterOrigin&$strParamsStarterDestination" +
            "&sensor=false&$mode&$key"
    val url = "${BuildConfig.BASE_URL}maps/api/directions/json?"
    return url + params
}

fun buildDirectionsUrl(context: Context, mode: String, origin: LatLng, destination: LatLng): String {
    val strParamsStarterOrigin = "origin=${origin.latitude},${origin.longitude}"
    val strParamsStarterDestination = "destination=${destination.latitude},${destination.longitude}"
    val modeText = StringBuilder("mode=")
    modeText.append(mode)
    val key = "${"key="}${context.resources.getString(R.string.google_maps_key)}"
    val mEncodedParams = "$strParamsStarterOrigin&$strParamsStarterDestination" +
            "&sensor=false&$modeText&$key"

    val url = "${BuildConfig.BASE_URL}maps/api/directions/json?$mEncodedParams"
    return url
}

fun createCameraUpdate(position: LatLng, initialZoom: Int, meters: Int): CameraUpdate {
    val scale = initialZoom.toDouble()
    // Equator length in meters spread over a 256 px tile, halved per zoom level
    var width = 4.0075004E07 / 256
    var zoom: Float = 1f

    // Each pass halves the width and adds one zoom level. With initialZoom 1 and meters 10 the
    // limit is 16000, so 156543.8 halves to 78271.9, 39135.9, 19568.0 and 9784.0, stopping at zoom
    // 5.
    while (width * scale > meters * 1000 * 1.6) {
        width /= 2.0
        zoom += 1.0f
    }

    N8.a_2.i(arrayOf<Any>())

    return CameraUpdateFactory.newLatLngZoom(position, zoom)
}
