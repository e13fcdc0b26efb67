package app.clips.state

import androidx.media3.exoplayer.ExoPlayer
import com.torlarel.app.clips.models.ClipsData
import com.torlarel.app.model.HeaderBaseData

/**
 * The clips feed: the clips, the header, the like counts by clip id, and for each page that holds
 * a video its position in the player's playlist.
 */
data class ClipsState(
    val loading: Boolean,
    val player: ExoPlayer?,
    val clips: List<ClipsData>,
    val videoIndexMap: Map<Int, Int>,
    val header: HeaderBaseData?,
    val likeCounts: Map<String, Int?>
)
