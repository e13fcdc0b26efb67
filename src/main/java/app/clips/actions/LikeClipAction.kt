/*
 * Sends a like for one clip along with the current latitude and longitude. On a SuccessResponse it
 * writes the returned liked flag into likesFlow and the returned count into the UI state's
 * likeCounts, both keyed by clip id. Any other response leaves both flows unchanged.
 */
package app.clips.actions

import app.network.SuccessResponse
import kotlinx.coroutines.flow.update

internal suspend fun UploadClipViewModel.likeClip(clipId: String) {

    val latitude = locationManager.latitude()
    val longitude = locationManager.longitude()

    val result = networkDataSource.api.likeClip(clipId, latitude, longitude)
    when(result){
        is SuccessResponse -> {
            //update liked clip state
            val like = result.body.data?.isLiked == true
            likesFlow.update { likes ->
                likes.toMutableMap().also {
                    it[clipId] = like
                }
            }

            //update count
            val count = result.body.data?.likeCount

            uiStateFlow.update {
                val newCounts = if (it.likeCounts.isEmpty()) {
                    mapOf(clipId to count)
                } else {
                    it.likeCounts.toMutableMap().also {
                        it[clipId] = count
                    }
                }

                it.copy(likeCounts = newCounts)
            }
        }
        else -> return
    }

}
