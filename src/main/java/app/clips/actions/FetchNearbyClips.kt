/*
 * Loads a location's clip header and clip feed, then publishes them into the view model's shared
 * state and loads the feed's videos into the player. The header request runs first, and the clips
 * request follows it. A successful clips response rebuilds the likes map, the view model's own
 * videoIndexCounter and videoIndexMap, and the clips and like counts in ClipsState. If the player
 * is an ExoPlayer, its playlist is then replaced with the video clips in feed order. Playlist
 * positions line up with videoIndexMap values because both skip non-video items in the same order.
 */
package app.clips.actions

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.network.SuccessResponse
import kotlinx.coroutines.flow.update

class FetchNearbyClips(
    private val viewModel: UploadClipViewModel,
    private val latitude: Double,
    private val longitude: Double,
    private val clipId: String,
) {
    suspend fun execute() {
        val uiStates = viewModel.uiStateFlow
        val api = viewModel.networkDataSource.api

        // Each successful response clears loading on its own; a failed header response is ignored,
        // and a failed clips response clears loading.
        uiStates.update { it.copy(loading = true) }
       // The two requests run one after the other, so the clips call waits for the header call to
       // finish.
       val headers = api.getClipsHeader(latitude, longitude)
        when(headers) {
            is SuccessResponse -> {
                uiStates.update { state ->
                    val header = headers.body.data
                    state.copy(loading = false, header = header)
                }
            }
            else -> {}
        }
        val response = api.getClips(clipId, latitude, longitude)
        when(response) {
            is SuccessResponse -> {
                val feedItems = response.body.data

                // Each clip's like flag comes from its video, then its image, then false. A null
                // feed gives an empty map, and the old likes are replaced in full.
                viewModel.likesFlow.update {
                    feedItems?.associate { item ->
                        item.id to (item.video?.isLiked ?: item.image?.isLiked ?: false)
                    }?.toMutableMap() ?: mutableMapOf()
                }

                uiStates.update { state ->
                    // Maps each clip position to its position among the video clips only
                    viewModel.videoIndexCounter = 0
                    viewModel.videoIndexMap.clear()
                    feedItems?.forEachIndexed { index, feedItem ->
                        if (feedItem.video != null) {
                            viewModel.videoIndexMap[index] = viewModel.videoIndexCounter
                            viewModel.videoIndexCounter++
                        }
                    }

                    // A count is null when neither the video nor the image carries one.
                    val likeCounts = feedItems?.associate { item ->
                        item.id to (item.video?.likeCount ?: item.image?.likeCount)
                    } ?: emptyMap()

                    // The state stores the view model's own map object, so the next fetch's clear
                    // and refill change this map too.
                    state.copy(
                        loading = false,
                        clips = feedItems ?: emptyList(),
                        videoIndexMap = viewModel.videoIndexMap,
                        likeCounts = likeCounts
                    )
                }

                // Both values are read after the update above, so the clips are the list just
                // stored.
                val player = viewModel.uiState.value.player
                if (player is ExoPlayer) {
                    val clips = viewModel.uiState.value.clips
                    val filteredList = clips
                        .mapNotNull { it.video }
                    val mediaItems: List<MediaItem> = filteredList
                        .map { video -> MediaItem.fromUri(video.mediaUri) }
                    val mediaSource = mediaItems.map { viewModel.mediaSourceFactory.createMediaSource(it) }
                    // setMediaSources replaces the whole playlist, and prepare starts loading it.
                    player.setMediaSources(mediaSource)
                    player.prepare()
                }
            }
            else -> uiStates.update { it.copy(loading = false) }

        }
    }
}
