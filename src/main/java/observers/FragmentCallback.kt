package observers

import app.carwash3.StoreListMapFragment
import com.torlarel.app.model.AppVersion
import com.torlarel.app.store.models.Place

/**
 * A screen's observer of one value, chosen by kind. Kind 12 is the store map's selected place
 * (on a StoreListMapFragment, with the app's config as the map read it): the place is selected on
 * the map together with its marker, the one standing at the place's position (none when its
 * marker is not drawn yet); no place leaves the map as it is.
 */
class FragmentCallback(
    private val kind: Int,
    private val fragment: Any,
    private val appVersion: AppVersion?,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        val place = value as Place? ?: return
        val mapFragment = fragment as StoreListMapFragment
        val marker = mapFragment.items.firstOrNull {
            it.position.latitude == place.store.latitude && it.position.longitude == place.store.longitude
        }
        mapFragment.selectPlace(place, marker)
    }
}
