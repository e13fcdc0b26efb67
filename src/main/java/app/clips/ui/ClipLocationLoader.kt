/*
 * Reads the current latitude and longitude from the view model's location manager, then runs
 * FetchNearbyClips with them and the address in a coroutine on the view model's scope rather than
 * on the scope that is passed in.
 */
package app.clips.ui

import androidx.lifecycle.viewModelScope
import app.clips.actions.FetchNearbyClips
import app.clips.actions.UploadClipViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClipLocationLoader(
    private val viewModel: UploadClipViewModel,
    private val address: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val lat: Double = viewModel.locationManager.latitude()
        val lng: Double = viewModel.locationManager.longitude()
        viewModel.viewModelScope.launch { FetchNearbyClips(viewModel, lat, lng, address).execute() }
    }
}
