/*
 * Runs once the Google map is ready. It styles the map's built-in my-location button, stores the
 * map on the fragment, and turns on the location layer when location is enabled. It also wires
 * marker clicks to a SessionDispatcher. It then subscribes the fragment to four view model
 * LiveData streams: loading state, selected place, store map data and stores. Each is wrapped in
 * an ObserverAdapter and tied to the fragment's view lifecycle.
 */
package app.carwash3

import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import app.contacts.ObserverAdapter
import app.core2.AppConfig2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback as MapReadyCallback
import com.paytronix.parkers.R
import com.torlarel.app.model.AppVersion
import crash.CrashReporter
import observers.FragmentCallback
import app.callbacks2.SessionDispatcher as FragmentTask

class MapReadyListener(
    private val fragment: StoreListMapFragment,
    private val appVersion: AppVersion?,
    private val textColor: ColorStateList,
    private val chipBackgroundColor: ColorStateList,
) : MapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        with(fragment) {
            // The button is found by its tag; if it is missing, a log line is recorded and the
            // safe calls below skip the styling.
            val locationButton =
                binding.mapsView.findViewWithTag<ImageView>("GoogleMapMyLocationButton")
            if (locationButton == null) {
                CrashReporter.getInstance().log("Maps View is null")
            }
            locationButton?.setBackgroundResource(R.drawable.circle_white)
            locationButton?.setImageResource(R.drawable.ic_my_loc)
            locationButton?.setColorFilter(Color.parseColor(AppConfig2.primaryColor))
            gMap = googleMap

            requireContext()
            gMap
            val markers = ArrayList<Any>()
            // The my-location layer and its button are turned on only when isLocationEnabled() is
            // true; otherwise the map keeps its defaults.
            if (isLocationEnabled()) {
                gMap.isMyLocationEnabled = true
                gMap.uiSettings.isMyLocationButtonEnabled = true
            }
            googleMap.setOnMarkerClickListener(FragmentTask(this, 13))

            viewModel.isLoading.observe(viewLifecycleOwner, ObserverAdapter(4, StoreListObserver(this, 2)))
            viewModel.selectedPlace.observe(
                viewLifecycleOwner,
                ObserverAdapter(4, FragmentCallback(12, this, appVersion))
            )
            viewModel.storeMapData.observe(
                viewLifecycleOwner,
                ObserverAdapter(4, FilterChipsRenderer(this, textColor, chipBackgroundColor))
            )
            viewModel.stores.observe(viewLifecycleOwner, ObserverAdapter(4, StoreListObserver(this, 0)))
        }
    }
}
