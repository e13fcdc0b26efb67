package app.login2

import app.support.TaskHandler
import app.worker.ModuleHost
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.torlarel.app.map.model.Route

/**
 * A store-picking field's map (MapReadyCallback's ModuleHost: its context, then the map): marks the
 * route's start and end and fits the camera to them, 32 px in from the map's edges.
 */
fun ModuleHost.drawRoute(route: Route, keepDrawn: Boolean) {
    val map = second as TaskHandler
    val start = LatLng(route.startLatitude, route.startLongitude)
    val end = LatLng(route.endLatitude, route.endLongitude)
    map.createMarker(MarkerOptions().position(start).title(route.startName))
    map.createMarker(MarkerOptions().position(end).title(route.endName))
    map.writeBitmapDescriptor(CameraUpdateFactory.newLatLngBounds(LatLngBounds.builder().include(start).include(end).build(), 32))
}
