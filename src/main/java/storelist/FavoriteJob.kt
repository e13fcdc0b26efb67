package storelist

import app.carwash3.MapViewModel
import app.network.RtServiceHolder
import app.network.SuccessResponse
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The store map's favourite toggle (FeatureHandler's place action): marks store [storeId] a favourite or not
 * (users/me/favoriteStore); once the server takes it, the map's stores are loaded again so the list shows it.
 */
class FavoriteJob(
    private val viewModel: MapViewModel,
    private val storeId: Int,
    private val favorite: Boolean,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (RtServiceHolder.rtService.setFavoriteStore(storeId, favorite) is SuccessResponse) {
            viewModel.refreshStores()
        }
    }
}
