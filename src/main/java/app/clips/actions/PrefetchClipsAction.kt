/*
 * Preloads cached video for the clips around the current page. It loads the current, next and
 * previous videos, then up to three videos after the current one, one at a time. Clips without a
 * video are dropped first, so page numbers index the video list.
 */
package app.clips.actions

import app.clips.state.ClipsState
import app.util3.ErrorReporter
import com.torlarel.app.clips.models.VideoData
import java.io.IOException

internal suspend fun UploadClipViewModel.prefetchClips(currentPage: Int) {
    val clips = (uiStateFlow.value as ClipsState).clips
    val settings = clips.mapNotNull { it.video }
    val positions = buildList<VideoData?> {
        add(settings.getOrNull(currentPage))            // Current page
        add(settings.getOrNull(currentPage + 1))        // Next page
        add(settings.getOrNull(currentPage - 1))        // Previous page
        // drop(currentPage + 1) starts at the next page. With currentPage 2 this adds indexes 3, 4
        // and 5, so index 3 appears twice.
        addAll(settings.drop(currentPage + 1).take(3))  // Following pages
    }

    positions
        .filterNotNull()
        .forEach { clip ->
            var bytes = 0
            try {
                loadVideo(clip.mediaUri, clip.fileSize) { _, bytesCached, _ ->
                    bytes = bytesCached.toInt()
                }
            } catch (_: IOException) {
                ErrorReporter.reportPreloadFailure()
            }
        }
}
