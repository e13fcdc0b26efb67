/*
 * Handles a travel-mode change by animating the travel-mode group, starting a route request or
 * store update for the chosen mode, and resizing the buttons so the checked one is 64 dp and the
 * rest are 48 dp. The untyped target, host and payload are cast according to kind: binding,
 * fragment and item list for kinds 0 and 1, or store fragment, transition and store data
 * otherwise. Routes run from the fragment's current location to the item checked in the item
 * group, and the response goes to a DirectionsCallback built with the mode and binding.
 */
package app.login2

import android.widget.RadioButton
import android.widget.RadioGroup
import app.binding.ModalBinding
import app.core5.buildDirectionsUrl
import com.google.android.gms.maps.model.LatLng
import com.paytronix.parkers.R
import com.torlarel.app.customView.horizontalSlider.HorizontalSliderItem
import com.torlarel.app.dialog.ListItem
import com.torlarel.app.fragment.PostModalFragment as ContentPickerDialogFragment
import com.torlarel.app.fragment.StoreDetailFragment
import com.torlarel.app.login.v3.RecoveryEmailFragment
import com.torlarel.app.model.StoreData
import app.dispatch4.TaskDispatcher as DirectionsCallback
import androidx.transition.AutoTransition as e_2
import androidx.transition.TransitionManager as x_2

// Drive/walk toggle. Kinds 0 and 1 fetch a route to the selected list item;
// any other kind updates the directions of a store.
class TransportModeListener(
    private val target: Any,
    private val host: Any,
    private val payload: Any,
    private val kind: Int
) : RadioGroup.OnCheckedChangeListener {
    /**
     * Covers the unchecked List<ListItem> casts. Wrong argument types show up only as
     * ClassCastException at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (kind) {
            0 -> {
                val binding = target as ModalBinding
                val fragment = host as RecoveryEmailFragment
                val itemList = payload as List<ListItem>
                // Begun before any view change so the height changes below are animated.
                x_2.beginDelayedTransition(binding.travelModeGroup, e_2())
                // The destination is the item whose id hash equals the item group's checked button
                // id. If none is checked (-1) or none matches, no request is made, but the buttons
                // are still resized.
                val checkedRadioButtonId = binding.itemGroup.checkedRadioButtonId
                val item = itemList.firstOrNull { it.id.hashCode() == checkedRadioButtonId }
                if (item != null) {
                    // Any checked id other than R.id.drive, including the walk button, maps to
                    // "walking".
                    val mode = if (checkedId == R.id.drive) "driving" else "walking"
                    val origin = LatLng(fragment.locationManager.latitude, fragment.locationManager.longitude)
                    val destination = LatLng(item.latitude.toDouble(), item.longitude.toDouble())
                    // The request runs asynchronously through enqueue. The callback receives the
                    // mode, binding and fragment plus 23 and false, and kind 1 differs only by
                    // passing 26.
                    fragment.rtService.api
                        .fetchDirections(buildDirectionsUrl(fragment.requireContext(), mode, origin, destination))
                        .enqueue(DirectionsCallback(mode, binding, fragment, 23, false) as retrofit2.Callback<com.torlarel.app.map.model.Directions>)
                }
                val count = group.childCount
                for (i in 0 until count) {
                    val btn = group.getChildAt(i) as RadioButton
                    // Example: with drive checked, drive becomes 64 dp and walk 48 dp. Switching
                    // to walk swaps the two heights.
                    val h = if (btn.id == checkedId) 64 else 48
                    // The fragment's context is used for the dp conversion, so the fragment must
                    // still be attached.
                    btn.layoutParams.height = HorizontalSliderItem.dpToPx(fragment.context, h)
                    btn.requestLayout()
                }
            }
            1 -> {
                val binding = target as ModalBinding
                // Same flow as kind 0, but for the content picker fragment and with 26 passed to
                // the callback.
                val fragment = host as ContentPickerDialogFragment
                val itemList = payload as List<ListItem>
                x_2.beginDelayedTransition(binding.travelModeGroup, e_2())
                val checkedRadioButtonId = binding.itemGroup.checkedRadioButtonId
                val item = itemList.firstOrNull { it.id.hashCode() == checkedRadioButtonId }
                if (item != null) {
                    val mode = if (checkedId == R.id.drive) "driving" else "walking"
                    val origin = LatLng(fragment.locationManager.latitude, fragment.locationManager.longitude)
                    val destination = LatLng(item.latitude.toDouble(), item.longitude.toDouble())
                    fragment.rtService.api
                        .fetchDirections(buildDirectionsUrl(fragment.requireContext(), mode, origin, destination))
                        .enqueue(DirectionsCallback(mode, binding, fragment, 26, false) as retrofit2.Callback<com.torlarel.app.map.model.Directions>)
                }
                val count = group.childCount
                for (i in 0 until count) {
                    val btn = group.getChildAt(i) as RadioButton
                    val h = if (btn.id == checkedId) 64 else 48
                    btn.layoutParams.height = HorizontalSliderItem.dpToPx(fragment.context, h)
                    btn.requestLayout()
                }
            }
            else -> {
                val fragment = target as StoreDetailFragment
                // Here host is the transition itself, supplied by the caller, and the route work
                // is left to updateDirections instead of a request made in this class.
                x_2.beginDelayedTransition(fragment.binding.travelModeGroup, host as e_2)
                val mode = if (checkedId == R.id.drive) "driving" else "walking"
                fragment.updateDirections(payload as StoreData, mode)
                // Same resizing rule as the other kinds, using the store fragment's context.
                for (i in 0 until group.childCount) {
                    val btn = group.getChildAt(i) as RadioButton
                    val h = if (btn.id == checkedId) 64 else 48
                    btn.layoutParams.height = HorizontalSliderItem.dpToPx(fragment.context, h)
                    btn.requestLayout()
                }
            }
        }
    }
}
