package app.maps

import app.util3.ScreenLoadingProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.torlarel.app.map.model.Route

/** Draws a store's directions on its map: the route's line, a marker at each end, the camera fitted to them. */
class MapRouteModule(val map: GoogleMap, private val paddingPx: Int) {

    /** Draws route; unless keepDrawn, what the map showed before is cleared first. */
    fun drawRouteOnMap(route: Route, keepDrawn: Boolean) {
        if (!keepDrawn) map.clear()
        val start = LatLng(route.startLatitude, route.startLongitude)
        val end = LatLng(route.endLatitude, route.endLongitude)
        map.addPolyline(PolylineOptions().addAll(ScreenLoadingProvider.decodePolyline(route.overviewPolyline)))
        map.addMarker(MarkerOptions().position(start).title(route.startName))
        map.addMarker(MarkerOptions().position(end).title(route.endName))
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(start).include(end).build(), paddingPx))
    }
}
