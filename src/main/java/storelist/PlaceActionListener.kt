package storelist

import com.torlarel.app.store.models.Place

/** The store list's actions on a store: making it the default and marking it a favourite. */
interface PlaceActionListener {
    fun toggleDefaultStore(place: Place)
    fun updateFavorite(place: Place, favorite: Boolean)
}
