/*
 * Pauses playback first and then forwards the chosen route, so the route callback runs with
 * playback already stopped.
 */
package app.clips.ui

import androidx.media3.exoplayer.ExoPlayer
import app.clips.state.ClipsState
import com.torlarel.app.model.RouteInfo

class RouteClickHandler(
    val state: ClipsState,
    val onRouteSelected: (RouteInfo) -> Unit,
    val type: Int,
) : (RouteInfo) -> Unit {

    override fun invoke(info: RouteInfo) {
        val player = state.player
        // The player must be an ExoPlayer, or the cast throws.
        if (player != null) {
            (player as ExoPlayer).playWhenReady = false
        }
        onRouteSelected(info)
    }
}
