/*
 * Once the map is ready, adds one marker per list item using the shared icon and positions the
 * camera according to the mode. It then attaches a listener to the titleAlt radio group. A
 * ModuleHost built from the same map object is stored on the fragment.
 */
package app.login2

import app.binding.ModalBinding
import com.google.android.gms.maps.model.LatLng
import com.torlarel.app.customView.horizontalSlider.HorizontalSliderItem
import com.torlarel.app.dialog.ListItem
import com.torlarel.app.login.v3.RecoveryEmailFragment
import com.google.android.gms.maps.model.LatLngBounds.Builder as LatLngBoundsBuilder
import com.google.android.gms.maps.model.MarkerOptions as MarkerConfig
import app.maps.callbacks.OnMapReadyCallback as MapReadyListener
import com.google.android.gms.maps.model.BitmapDescriptor as MarkerIcon
import app.support.TaskHandler
import app.util3.CameraUpdates
import app.worker.ModuleHost

/**
 * Places a marker for every list item once the map is ready, moves the camera
 * and wires the list's radio group to refresh the markers.
 */
class MapReadyCallback(
    private val fragment: RecoveryEmailFragment,
    private val items: MutableList<ListItem>,
    private val markerRenderer: MarkerIcon,
    private val mode: Int,
    private val binding: ModalBinding,
    private val infoWindowAdapter: MarkerIcon
) : MapReadyListener {
    override fun onMapReady(googleMap: TaskHandler) {
        val currentContext = fragment.requireContext()
        // Replaces any host the fragment already held with one bound to this map.
        fragment.moduleHost = ModuleHost(currentContext, googleMap)
        val latLngBounds = LatLngBoundsBuilder()
        // Each item's coordinates go into the bounds builder as well as into a marker, so that
        // mode 0 can frame every marker.
        items.forEach { item ->
            val latLng = LatLng(item.latitude.toDouble(), item.longitude.toDouble())
            googleMap.createMarker(
                MarkerConfig().apply {
                    icon(markerRenderer)
                    position(latLng)
                }
            )
            latLngBounds.include(latLng)
        }

        // Mode 0 turns on the map's location features and fits the camera; other modes use the
        // fixed position below.
        when(mode){
        0 ->{
            googleMap.invokeRemoteStart()
            googleMap.getUiSettings().enableLocationButton()

            // The camera is not moved when the fragment is no longer attached to an activity.
            fragment.activity?.let {
                // Building LatLngBounds with no points throws, so an empty list centres on the
                // location manager's position instead. A non-empty list is framed with padding
                // from sliderPadding(activity, 32).
                if (items.isNotEmpty()) {
                    googleMap.writeBitmapDescriptor(
                        CameraUpdates.newLatLngBounds(
                            latLngBounds.build(),
                            HorizontalSliderItem.sliderPadding(
                                fragment.activity,
                                32
                            )
                        )
                    )
                } else {
                    googleMap.sendBitmapDescriptor(
                        CameraUpdates.newLatLng(
                            LatLng(
                                fragment.locationManager.latitude,
                                fragment.locationManager.longitude
                            )
                        )
                    )
                }
            }
        }
            else -> {
                // Fixed default position for every other mode
                googleMap.sendBitmapDescriptor(
                    CameraUpdates.newLatLng(
                        LatLng(
                            38.6530169,
                            -90.3835463
                        )
                    )
                )
            }
        }

        (
                MarkerRefreshListener(
                    googleMap,
                    items,
                    infoWindowAdapter,
                    markerRenderer,
                    binding,
                    fragment,
                    0
                    )
                ).let {
                // The listener gets the same map, items and icons used here, so selection changes
                // in titleAlt are handled against this list.
                binding.titleAlt.setOnCheckedChangeListener(it)
                    }
    }
}
