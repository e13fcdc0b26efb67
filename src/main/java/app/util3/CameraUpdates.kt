package app.util3

import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/** Camera moves for the store maps. */
object CameraUpdates {
    /** Shows all of [bounds], keeping [padding] pixels from the map's edges. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)

    @JvmStatic
    fun newLatLng(latLng: LatLng): CameraUpdate = CameraUpdateFactory.newLatLng(latLng)
}
