package storelist

import app.carwash3.MapViewModel
import app.network.RtServiceHolder
import app.network.SuccessResponse
import com.torlarel.app.store.models.Place
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The store map's go-to-store toggle (FeatureHandler's place action): sends the tapped [place] as the
 * account's default store (users/me/defaultStore), whose flag the tap already flipped; once the server takes
 * it, the map's stores are loaded again.
 */
class SetDefaultStoreJob(
    private val viewModel: MapViewModel,
    private val place: Place,
    private val continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (RtServiceHolder.rtService.setDefaultStore(place.id.toString()) is SuccessResponse) {
            viewModel.refreshStores()
        }
    }
}
