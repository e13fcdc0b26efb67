package app.carwash3

import android.view.View
import app.core5.createCameraUpdate
import com.google.android.gms.maps.model.LatLng

/**
 * The store map's clicks (StoreListMapFragment), chosen by kind: 1 and 2 are the sheet's
 * my-location action (its icon and its label), which moves the camera to the user's position.
 */
class StoreListMapClickListener(private val fragment: StoreListMapFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            1, 2 -> fragment.apply {
                // A position of 0.0 on either axis means no fix yet.
                val latitude = locationManager.latitude
                val longitude = locationManager.longitude
                if (latitude != 0.0 && longitude != 0.0) {
                    gMap.animateCamera(
                        createCameraUpdate(LatLng(latitude, longitude), resources.displayMetrics.widthPixels, viewModel.mapPadding)
                    )
                }
            }
        }
    }
}
