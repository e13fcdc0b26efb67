/*
 * Reacts to a selection change by first calling invokeRemoteNoArgs on the map handler, then adding
 * one marker per list item and finally setting every travel-mode button to a fixed height. The
 * kind flag only decides which fragment class the host is cast to before its context is used, and
 * both branches otherwise run the same steps.
 */
package app.login2

import app.support.TaskHandler as b_2
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment as J_2
import app.base.BaseFragment
import app.binding.ModalBinding
import com.google.android.gms.maps.model.LatLng
import com.torlarel.app.customView.horizontalSlider.HorizontalSliderItem
import com.torlarel.app.dialog.ListItem
import com.torlarel.app.fragment.PostModalFragment as ContentPickerDialogFragment
import com.torlarel.app.login.v3.RecoveryEmailFragment
import com.google.android.gms.maps.model.BitmapDescriptor as a_2
import com.google.android.gms.maps.model.MarkerOptions as g_2

// Redraws the map markers, highlighting the checked item, and resets the travel mode buttons.
class MarkerRefreshListener(
    private val googleMap: b_2,
    private val itemList: List<ListItem>,
    private val markerIcon: a_2,
    private val storeLocationIcon: a_2,
    private val itemModalMapListBinding: ModalBinding,
    private val fragment: J_2,
    private val kind: Int
) : RadioGroup.OnCheckedChangeListener {
    /**
     * The group calls this after each change. The checkedId is the checked button's view id and is
     * compared against item id hashes, so an item is highlighted only if its button's view id was
     * set to that same hash.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Kind 0 casts the fragment to RecoveryEmailFragment and any other value casts it to the
        // content picker, so a mismatched fragment throws ClassCastException.
        when (kind) {
            0 -> {
                val host: BaseFragment = fragment as RecoveryEmailFragment
                googleMap.invokeRemoteNoArgs()
                // Markers are rebuilt from itemList on every change, so each item gets exactly one
                // createMarker call per event.
                itemList.forEach {
                    val markerLocation = LatLng(it.latitude.toDouble(), it.longitude.toDouble())
                    val markerOptions = g_2()
                    // Example: with items A and B and A's button checked, checkedId equals
                    // A.id.hashCode(), so A gets markerIcon and B gets storeLocationIcon. If
                    // nothing matches, every item gets storeLocationIcon.
                    markerOptions.icon(if(checkedId == it.id.hashCode()) { markerIcon }
                    else { storeLocationIcon })
                    markerOptions.position(markerLocation)
                    googleMap.createMarker(markerOptions)
                }
                val rg = itemModalMapListBinding.travelModeGroup
                val count = rg.childCount
                for (i in 0 until count) {
                    val rb = rg.getChildAt(i) as RadioButton
                    // Every button gets 48 dp here, converted to pixels through the host's
                    // context, unlike the 64 dp checked height set by the travel-mode listener.
                    rb.layoutParams.height =
                        HorizontalSliderItem.dpToPx(host.context, 48)
                    // Changing layoutParams.height in place does not re-measure the view;
                    // requestLayout makes the new height take effect.
                    rb.requestLayout()
                }
            }
            else -> {
                // Same steps as kind 0, and only the cast differs.
                val host: BaseFragment = fragment as ContentPickerDialogFragment
                googleMap.invokeRemoteNoArgs()
                itemList.forEach {
                    val markerLocation = LatLng(it.latitude.toDouble(), it.longitude.toDouble())
                    val markerOptions = g_2()
                    markerOptions.icon(if(checkedId == it.id.hashCode()) { markerIcon }
                    else { storeLocationIcon })
                    markerOptions.position(markerLocation)
                    googleMap.createMarker(markerOptions)
                }
                val rg = itemModalMapListBinding.travelModeGroup
                val count = rg.childCount
                for (i in 0 until count) {
                    val rb = rg.getChildAt(i) as RadioButton
                    rb.layoutParams.height =
                        HorizontalSliderItem.dpToPx(host.context, 48)
                    rb.requestLayout()
                }
            }
        }
    }
}
