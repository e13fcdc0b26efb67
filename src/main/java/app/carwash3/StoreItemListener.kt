package app.carwash3

import com.torlarel.app.store.models.Place

/** What a store row of the map's list does when tapped: select it, make it the go-to store, or (un)favourite it. */
interface StoreItemListener {
    fun onStoreSelected(place: Place)
    fun onGoToStore(place: Place, holder: StoreItemViewHolder)
    fun onFavoriteChanged(place: Place, favorite: Boolean)
}
