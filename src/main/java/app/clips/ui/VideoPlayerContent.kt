/*
 * Captures the arguments for one video item as a (Composer, Int) lambda that, when invoked, draws
 * ClipsScreens.VideoItem with the supplied Composer.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.clips.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import com.torlarel.app.clips.models.VideoData
import com.torlarel.app.model.RouteInfo
import app.util3.ClipsScreens

class VideoPlayerContent(
    val video: VideoData,
    val volume: Float,
    val showControls: Boolean,
    val likeMap: Map<String, Boolean>,
    val title: Int?,
    val isPlaying: Boolean,
    // Accepted for the call site's signature; not forwarded.
    modifier: Modifier,
    val onVideoSelect: (VideoData) -> Unit,
    val onDismiss: () -> Unit,
    val onRetry: (String) -> Unit,
    val onShare: (RouteInfo) -> Unit,
    val changed: Int,
) : (Composer, Int) -> Unit {

    /**
     * Each invocation reuses the captured values, so a recomposition passes identical arguments
     * unless a new instance is created.
     */
    override fun invoke(
        composer: Composer,
        flags: Int,
    ) {
        // The flags argument is ignored. The stored changed value has bit 1 set before
        // updateChangedFlags, so changed 6 gives 6 or 1 = 7, while 7 stays 7.
        ClipsScreens.VideoItem(
            video = video,
            volume = volume,
            showControls = showControls,
            likeMap = likeMap,
            title = title,
            isPlaying = isPlaying,
            onVideoSelect = onVideoSelect,
            onDismiss = onDismiss,
            onRetry = onRetry,
            onShare = onShare,
            composer = composer,
            changed = updateChangedFlags(changed or 1),
        )
    }
}
