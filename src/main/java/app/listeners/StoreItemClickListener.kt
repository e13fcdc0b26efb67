package app.listeners

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.carwash3.StoreItemListener
import app.carwash3.StoreItemViewHolder
import app.carwash3.StoreListMapFragment
import app.carwash3.StoreNavigationMapFragment
import app.network.RtServiceHolder
import app.network.SuccessResponse
import com.torlarel.app.store.models.Place
import kotlinx.coroutines.launch

/**
 * The store map list's row actions: a row selects its place on the map; go-to and favourite are
 * sent to the account (users/me/defaultStore, users/me/favoriteStore) and kept on the place once
 * the server accepts them. Kind 22 is the store map's list (a StoreListMapFragment), kind 24 the
 * route's store list (a StoreNavigationMapFragment).
 */
class StoreItemClickListener(val fragment: Fragment, val kind: Int) : StoreItemListener {

    override fun onStoreSelected(place: Place) {
        val viewModel = if (kind == 24) (fragment as StoreNavigationMapFragment).viewModel else (fragment as StoreListMapFragment).viewModel
        (viewModel.selectedPlace as MutableLiveData).value = place
    }

    override fun onGoToStore(place: Place, holder: StoreItemViewHolder) {
        fragment.lifecycleScope.launch {
            if (RtServiceHolder.rtService.setDefaultStore(place.id.toString()) is SuccessResponse) {
                place.store.default_store = !place.store.default_store
                holder.bindGoToStore(place.store.default_store)
            }
        }
    }

    override fun onFavoriteChanged(place: Place, favorite: Boolean) {
        fragment.lifecycleScope.launch {
            if (RtServiceHolder.rtService.setFavoriteStore(place.id, favorite) is SuccessResponse) {
                place.store.user_favorite = favorite
            }
        }
    }
}
