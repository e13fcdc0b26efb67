/*
 * Prepares the store-location map once it is ready. It restyles and moves the map's location
 * button, builds a tinted current-location icon and a store icon, places one marker per item and
 * sets a new ModuleHost on the fragment. Mode 0 turns on location and frames the camera on the
 * markers, or on the device position when there are none. Any other mode centres on a fixed point.
 * The caption RadioGroup then gets a MarkerRefreshListener holding the same map, items and both
 * icons, so later selections work against this setup.
 */
package com.torlarel.app.fragment

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout

import com.google.android.gms.maps.model.LatLng
import com.paytronix.parkers.R
import com.torlarel.app.customView.CustomMapView
import com.torlarel.app.customView.horizontalSlider.HorizontalSliderItem
import com.torlarel.app.dialog.ListItem

import app.binding.ModalBinding
import app.core2.AppConfig2
import crash.CrashReporter
import app.login2.MarkerRefreshListener
import com.google.android.gms.maps.model.LatLngBounds.Builder as LatLngBoundsBuilder
import com.google.android.gms.maps.model.MarkerOptions
import app.maps.callbacks.OnMapReadyCallback
import app.support.TaskHandler
import app.core5.IconLoader
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import app.util3.CameraUpdates
import app.worker.ModuleHost

class StoreLocationMapCallback(
    private val binding: ModalBinding,
    private val fragment: PostModalFragment,
    private val itemList: List<ListItem>,
    private val mode: Int
) : OnMapReadyCallback {
    override fun onMapReady(googleMap: TaskHandler) {
        val mapView = binding.container as CustomMapView
        // Moves the map's own my-location button to the bottom corner and restyles it.
        val locationButtonParent: View? =
            mapView.findViewById<View>("1".toInt())?.parent as? View
        // A missing parent is only logged. Every later call on the button is null-safe, so the map
        // setup continues.
        if (locationButtonParent == null) {
            CrashReporter.getInstance()
                .log("Maps View is null")
        }
        val locationButton =
            locationButtonParent?.findViewById<View>("2".toInt()) as ImageView?
        locationButton?.setBackgroundResource(R.drawable.circle_white)
        locationButton?.setImageResource(R.drawable.ic_my_loc)
        locationButton?.setColorFilter(Color.parseColor(AppConfig2.primaryColor))
        val rlp =
            locationButton?.layoutParams as? RelativeLayout.LayoutParams
        // A rule value of 0 removes the top alignment before the bottom alignment is added. The
        // margins put the button 30 px from the right and bottom.
        rlp?.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0)
        rlp?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        rlp?.setMargins(0, 0, 30, 30)
        /*Tint current Loc Icon- Start*/
        val paint = Paint()
        // SRC_IN keeps the icon's alpha and fills its visible pixels with the primary colour.
        paint.colorFilter = PorterDuffColorFilter(Color.parseColor(AppConfig2.primaryColor), PorterDuff.Mode.SRC_IN)
        val currLocMap = IconLoader.load(fragment.context, R.drawable.ic_location_marker_map)
        // The bitmap is drawn onto itself through the tinting paint, which recolours it in place.
        // Canvas needs a mutable bitmap here and throws IllegalStateException for an immutable
        // one.
        val c = Canvas(currLocMap)
        c.drawBitmap(currLocMap, 0f, 0f, paint)
        val tintedCurrLocMap = BitmapDescriptorFactory.fromBitmap(currLocMap)
        /*Tint current Loc Icon- End*/

        val d: Drawable = fragment.resources.getDrawable(R.drawable.ic_store_location)
        (d as GradientDrawable).setColor(Color.parseColor(AppConfig2.primaryColor))
        val icon = BitmapDescriptorFactory.fromBitmap(IconLoader.fromDrawable(d))
         val context = fragment.requireContext()
        fragment.moduleHost = ModuleHost(context, googleMap)
        val builder = LatLngBoundsBuilder()
        // Every item's position goes into the bounds builder, so the camera can frame all markers.
        for (item in itemList) {
            val marker = MarkerOptions()
            val latLng = LatLng(item.latitude.toDouble(), item.longitude.toDouble())
            marker.icon(icon)
            marker.position(latLng)
            googleMap.createMarker(marker)
            builder.include(latLng)
        }
        if (mode == 0) {
            googleMap.invokeRemoteStart()

            googleMap.getUiSettings().enableLocationButton()
            val activity = fragment.activity
            if (activity != null) {
                // LatLngBounds.Builder.build throws IllegalStateException when no point was
                // included, so an empty list centres on the device position instead. With no
                // activity, the camera is not moved.
                if (itemList.isNotEmpty()) {
                    val paddingDP = 32
                    // The 32 dp padding is converted to pixels for the current screen before the
                    // bounds update is built.
                    val padding = HorizontalSliderItem.dpToPx(activity, paddingDP)
                    val bounds = builder.build()
                    val cu = CameraUpdates.newLatLngBounds(bounds, padding)
                    googleMap.writeBitmapDescriptor(cu)
                } else {
                    val lat = fragment.locationManager.latitude()
                    val longitude = fragment.locationManager.longitude()
                    val latLng = LatLng(lat, longitude)
                    googleMap.sendBitmapDescriptor(CameraUpdates.newLatLng(latLng))
                }
            }
        } else {
            // This mode centres on a fixed coordinate, without enabling location or fitting the
            // markers.
            val latLng = LatLng(38.6530169, -90.3835463)
            googleMap.sendBitmapDescriptor(CameraUpdates.newLatLng(latLng))
        }
        val listener =
            MarkerRefreshListener(
                googleMap,
                itemList,
                tintedCurrLocMap,
                icon,
                binding, fragment,
                1
            )
        // The caption view must be a RadioGroup, and each change of its checked button goes to the
        // listener.
        val radioGroup = binding.caption as RadioGroup
        radioGroup.setOnCheckedChangeListener(listener)
    }
}
