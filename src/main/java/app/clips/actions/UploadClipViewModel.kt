/*
 * Holds the state that the clip actions read and write directly: a ClipsState flow, an untyped
 * event stream, a likes map and the video index bookkeeping. The mutable flows are public so
 * actions can update them. The read-only views are for collectors.
 */
package app.clips.actions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.loyalty.store.LoyaltyCardRepository
import app.network.NetworkDataSource
import app.clips.state.ClipsState
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.location.LocationManager

class UploadClipViewModel(
    val networkDataSource: NetworkDataSource,
    val mediaSourceFactory: ProgressiveMediaSource.Factory,
    val cacheDataSourceFactory: CacheDataSource.Factory,
    val dataStoreManager: LoyaltyCardRepository,
    val locationManager: LocationManager
) : ViewModel() {
    val uiStateFlow = MutableStateFlow(
        ClipsState(
            loading = false,
            player = null,
            clips = emptyList(),
            videoIndexMap = emptyMap(),
            header = null,
            likeCounts = emptyMap()
        )
    )
    val uiState: StateFlow<ClipsState> = uiStateFlow.asStateFlow()
    /**
     * The flow has no replay or buffer. emit suspends until every current subscriber takes the
     * value, and a value emitted with no subscriber is lost. Collectors must check the type
     * (ErrorResult, SuccessResult, EmptyResult).
     */
    val events = MutableSharedFlow<Any>()
    val eventsFlow = events.asSharedFlow()

    /**
     * Keyed by clip id; FetchNearbyClips replaces the whole map on each successful fetch.
     */
    val likesFlow = MutableStateFlow<MutableMap<String, Boolean>>(mutableMapOf())
    val likes: StateFlow<Map<String, Boolean>> = likesFlow.asStateFlow()
    /**
     * Meaningful only after a fetch; FetchNearbyClips resets both before it refills them.
     */
    var videoIndexCounter = 0
    val videoIndexMap = mutableMapOf<Int, Int>()
    var coroutineScope : Job? = null

    fun toggleLike(id: String) {
        // Launched in viewModelScope, so the call is cancelled when the view model is cleared.
        viewModelScope.launch {

            likeClip(id)
        }
    }
}
