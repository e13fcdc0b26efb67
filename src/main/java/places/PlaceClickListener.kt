package places

import com.torlarel.app.store.models.Place

/** Told when a store's route is asked for. */
interface PlaceClickListener {
    fun openRoute(place: Place)
}
