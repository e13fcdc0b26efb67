package app.carwash3

import android.view.View
import app.core5.createCameraUpdate
import com.google.android.gms.maps.model.LatLng

/**
 * The route store map's clicks (StoreNavigationMapFragment), chosen by kind: 0 and 3 are the back
 * arrows (the second shows in place of the first), 1 the destination field's end icon, which
 * empties the field, and 4 and 5 the sheet's my-location action (its icon and its text), which
 * moves the camera to the user's position, as the stores' first drawing does.
 */
class ListItemClickHandler(private val fragment: StoreNavigationMapFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0, 3 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            1 -> fragment.binding.apply {
                dropdownField.setText("")
                dropdownField.clearFocus()
            }
            else -> fragment.apply {
                // The sheet, and so this action, shows only once a destination was picked, after
                // the map is ready. A position of 0.0 on either axis means no fix yet.
                val latitude = locationManager.latitude
                val longitude = locationManager.longitude
                if (latitude != 0.0 && longitude != 0.0) {
                    googleMap.animateCamera(
                        createCameraUpdate(LatLng(latitude, longitude), resources.displayMetrics.widthPixels, viewModel.mapPadding)
                    )
                }
            }
        }
    }
}
