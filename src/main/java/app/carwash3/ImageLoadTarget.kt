package app.carwash3

import android.annotation.SuppressLint
import androidx.constraintlayout.widget.ConstraintLayout
import app.carwash2.ActionHandler
import app.maps.MapRouteModule
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.paytronix.parkers.R
import com.torlarel.app.model.AppVersion

/**
 * The route store map's map-ready callback (StoreNavigationMapFragment's getMapAsync, the
 * counterpart of the store map's MapReadyListener): it keeps the map on the fragment, turns the
 * location layer on when location is allowed and selects the store whose marker is tapped. From
 * then on it follows the view model: the loading flag shows the sheet's progress (ActionHandler
 * kind 13), and each store list or route lists the stores within reach of the route
 * (filterStoresAlongRoute), puts them on the map and draws the route over them.
 */
class ImageLoadTarget(
    private val fragment: StoreNavigationMapFragment,
    private val appVersion: AppVersion?,
    private val behavior: BottomSheetBehavior<ConstraintLayout>,
) : OnMapReadyCallback {

    @SuppressLint("MissingPermission")
    override fun onMapReady(map: GoogleMap) {
        with(fragment) {
            googleMap = map
            if (hasLocationPermission()) {
                googleMap.isMyLocationEnabled = true
            }
            // A marker stands for the listed store at its exact position; a tap on any other
            // marker (the route's ends) keeps the map's own behaviour.
            googleMap.setOnMarkerClickListener { marker ->
                val place = storeAdapter.currentList.firstOrNull {
                    it.store.latitude == marker.position.latitude && it.store.longitude == marker.position.longitude
                }
                if (place != null) {
                    selectPlace(place, marker)
                }
                place != null
            }
            viewModel.isLoading.observe(viewLifecycleOwner) { ActionHandler(this, 13)(it) }
            val showRouteStores = { _: Any? ->
                val stores = filterStoresAlongRoute()
                storeAdapter.submitList(stores)
                showStores(stores)
                // showStores clears the map first, so the route is drawn over the new markers.
                viewModel.route.value?.let {
                    MapRouteModule(googleMap, resources.getDimension(R.dimen.padding_32dp).toInt()).drawRouteOnMap(it, true)
                }
            }
            viewModel.stores.observe(viewLifecycleOwner) { showRouteStores(it) }
            viewModel.route.observe(viewLifecycleOwner) { showRouteStores(it) }
        }
    }
}
