package app.maps.callbacks

import app.support.TaskHandler

/** Told once the map view's map is ready, with the map's handle. */
interface OnMapReadyCallback {
    fun onMapReady(googleMap: TaskHandler)
}
