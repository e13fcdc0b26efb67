/*
 * Handles values from several observed streams of the store list screen; the type code given at
 * construction decides how the untyped value is cast and used. Loading values toggle the progress
 * bar. Store lists are narrowed to favorites on the second tab and sent to the adapter. They are
 * also redrawn as map markers, with distances measured from the device location and the nearest
 * store chosen as the selected place. Filter maps update the toolbar badge and the checked state
 * of each chip.
 */
package app.carwash3

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.location.Location
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar
import com.torlarel.app.fragment.prepare
import com.paytronix.parkers.R
import com.torlarel.app.store.models.Place
import app.analytics.Analytics
import app.core2.AppConfig2
import app.core5.buildCameraForMarkers
import app.core5.createCameraUpdate
import app.core5.SnackbarHelper
import app.core5.IconLoader
import crash.CrashReporter
import app.ui.toPixels
import app.util3.DistanceCalculator

/**
 * Implements Function1 so one class can serve as the callback for several streams; a type code
 * that does not match its stream makes the casts below throw.
 */
class StoreListObserver(val fragment: StoreListMapFragment, val type: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (type) {
            observeIsLoading -> {
                val isLoading = p1 as Boolean
                fragment.binding.inputModal.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
            observeStoreList -> {
                var placeList = p1 as MutableList<Place>

                // Tab 1 lists favorites; filter returns a new list, so the incoming list is left
                // as it is.
                if (fragment.binding.inputModal.tabs.selectedTabPosition == 1) {
                    // Keep only the favorite stores
                    val favoriteStoreList = placeList.filter { store ->
                        return@filter store.store.user_favorite
                    }
                    placeList = favoriteStoreList.toMutableList()
                }


                // An empty result shows a 4000 ms snackbar on the activity's parentContainer, with
                // wording chosen by the current tab.
                if (placeList.isEmpty()) {
                    val snackBar =
                            androidx.core.app.ActivityCompat.requireViewById<View>(fragment.requireActivity(), R.id.parentContainer)
                        .let {
                            Snackbar.make(
                                    it,
                                    if (fragment.binding.inputModal.tabs.selectedTabPosition == 0) "No stores were found." else "No favorites saved.",
                                    4000
                            )
                        }
                    snackBar.prepare()
                    // A reset action is offered only while filters are applied; 0 is
                    // FilterActionClickListener.RESET_FILTER.
                    if (fragment.viewModel.appliedFilters.value != null) {

                        snackBar.setAction("Reset Filters",FilterActionClickListener(fragment,0))
                    }
                    SnackbarHelper.applyStyle(fragment.requireActivity().applicationContext,  snackBar)
                    snackBar.show()

                }

                // Drops the fragment's cached icons before the markers are rebuilt.
                fragment.selectedIconTarget = null
                fragment.defaultIcon = null
                // mapReady acts as a one-shot flag: for the first list after the map is ready, the
                // tab is chosen once (favorites if any listed store is a favorite), and clearing
                // the flag lets later lists keep the user's tab.
                if (fragment.mapReady) {

                    fragment.mapReady = false
                    // Open the favorites tab when any favorite store exists
                    val selectedIndex = if (placeList.any { it.store.user_favorite }) 1 else 0

                    fragment.binding.inputModal.tabs.selectTab(fragment.binding.inputModal.tabs.getTabAt(selectedIndex), true)
                }

                fragment.mAdapter.submitList(placeList)

                // Clearing the map removes every marker; an IllegalArgumentException here is
                // reported, and the update goes on.
                try {
                    fragment.gMap.clear()
                } catch (illegalArgumentException: IllegalArgumentException) {
                    CrashReporter.getInstance().report(illegalArgumentException)
                    Analytics.error()
                }
                fragment.items.clear()

                val srcLoc = Location("src_loc")
                srcLoc.longitude = fragment.locationManager.longitude
                srcLoc.latitude = fragment.locationManager.latitude

                // With location on, each place gets a distance string and value, and the nearest
                // becomes selectedPlace; for places at 1.2 km and 0.4 km, the 0.4 km place is
                // chosen. With location off, the first place is selected, or null for an empty
                // list.
                if (fragment.isLocationEnabled()) {
                    var minDist = Float.MAX_VALUE

                    for (place in placeList) {

                        val dstLoc = Location("dst_loc")
                        // A place whose coordinates fail to convert is skipped and keeps its
                        // earlier distance fields.
                        try {
                            dstLoc.longitude = place.store.longitude.toFloat().toDouble()
                            dstLoc.latitude = place.store.latitude.toFloat().toDouble()
                        } catch (exception: Exception) {
                            continue
                        }

                        place.distString = DistanceCalculator.formatDistance(srcLoc, dstLoc)
                        place.distValue = DistanceCalculator.calculateDistance(srcLoc, dstLoc)

                        if (place.distValue < minDist) {
                            minDist = place.distValue
                            fragment.selectedPlace = place
                        }
                    }// distance
                    // Centers the camera on the device location, scaled by screen width and the
                    // view model's map padding.
                    val cameraUpdate = createCameraUpdate(
                        LatLng(srcLoc.latitude, srcLoc.longitude),
                            fragment.resources.displayMetrics.widthPixels,
                            fragment.viewModel.mapPadding
                    )
                    fragment.gMap.animateCamera(cameraUpdate)
                } else {
                    fragment.selectedPlace = placeList.getOrNull(0)
                }


                // Creating places icon
                val drawable = fragment.resources.getDrawable(R.drawable.ic_store_location, null) as GradientDrawable
                // One primary-colored circle bitmap is shared as the default icon by every place
                // that has no icon of its own.
                drawable.setColor(Color.parseColor(AppConfig2.primaryColor))

                val circleBitmap = IconLoader.generateBitmapFromDrawable(drawable)

                // Create the paint object
                val paint = Paint()

                // Define the color filter
                val colorFilter = PorterDuffColorFilter(Color.parseColor(AppConfig2.primaryColor), PorterDuff.Mode.SRC_IN)

                // Apply color filter to the paint
                paint.colorFilter = colorFilter

                // Load the vector drawable and apply the color filter
                val selectedPlaceIcon = IconLoader.generateBitmapFromVectorDrawable(fragment.context, R.drawable.ic_location_marker_map)
                val canvas = Canvas(selectedPlaceIcon)
                canvas.drawBitmap(selectedPlaceIcon, 0f, 0f, paint)
                val defaultMarkerIcon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(circleBitmap)


                // Every place gets a marker; places with their own map icon go to loadMarkerIcon
                // along with whether they are the selected place, and skip the default icon setup.
                for (place in placeList) {

                    val latLng = LatLng(place.store.latitude, place.store.longitude)
                    val marker = fragment.gMap.addMarker(com.google.android.gms.maps.model.MarkerOptions().position(latLng))
                    // addMarker may return null; such places are left out of items but are still
                    // handled below.
                    if (marker != null) {
                        fragment.items.add(marker)
                    }

                    if (place.store.map?.icon != null) {
                        fragment.loadMarkerIcon(place, marker, place == fragment.selectedPlace)
                        continue
                    }

                    place.defaultIcon = circleBitmap

                    try {
                        marker?.setIcon(defaultMarkerIcon)
                        place.selectedIcon = selectedPlaceIcon

                        // Both the selected place and the default store go to selectPlace, so when
                        // they are different places it runs once for each, in list order.
                        if (place == fragment.selectedPlace || place.store.default_store) {
                            fragment.selectPlace(place, marker)
                        }
                    } catch (illegalArgumentException: IllegalArgumentException) {
                        // An icon failure is only logged to analytics, and the loop moves on to
                        // the next place.
                        Analytics.error()
                    }

                }

                // Fits the camera to all markers only when location is off, no store is
                // preselected and locationReady is set; clearing locationReady makes this a
                // one-time fit.
                if (fragment.items.isNotEmpty() && fragment.viewModel.selectedStore == null && fragment.locationReady && !fragment.isLocationEnabled()) {

                    val latLngList: ArrayList<LatLng> = ArrayList()
                    for (marker in fragment.items) {
                        val pos = marker.position
                        latLngList.add(pos)
                    }

                    // A latitude or longitude of exactly 0.0 is treated as no known location and
                    // left out of the bounds.
                    if (fragment.locationManager.latitude != 0.0 && fragment.locationManager.longitude != 0.0) {
                        latLngList.add(LatLng(fragment.locationManager.latitude, fragment.locationManager.longitude))
                    }

                    fragment.gMap.animateCamera(
                        buildCameraForMarkers(
                            latLngList,
                            fragment.requireContext(),
                            fragment.requireContext().toPixels(32).toInt()
                        )
                    )
                    fragment.locationReady = false


                }
            }
            observerFilterMap -> {
                // The map links each filter id to option ids and their checked flags; the badge
                // counts the true flags, so {a:{1:true,2:false}, b:{3:true}} gives 2.
                val filterMap = p1 as Map<String, HashMap<Int, Boolean>>
                var countBadge = 0
                for (filterId in filterMap.keys) {
                    countBadge += filterMap.get(filterId)?.keys?.count { filterMap[filterId]?.get(it) == true } ?: 0
                }
                fragment.binding.discountList.toolbar.setBadgeCount(countBadge, true)
                // Chip groups are found by filter id tag and chips by option id tag; a chip that
                // is not found is skipped.
                filterMap.keys.forEach { filterId ->
                    val chipGroup = fragment.binding.inputModal.filterList.findViewWithTag<ChipGroup>(filterId)

                    filterMap[filterId]?.keys?.forEach {
                        val chip = chipGroup.findViewWithTag<Chip>(it)

                        chip?.isChecked = filterMap[filterId]?.get(it) == true
                    }

                }
            }
        }
    }

    companion object {
        const val observeIsLoading = 2
        const val observeStoreList = 0
        const val observerFilterMap = 1
    }
}
