/*
 * Flips the player between silence and full volume on each call, then recomputes a shared mute
 * flag from the new state.
 */
package app.clips.ui

import androidx.compose.runtime.MutableState
import app.clips.state.ClipsState

class MuteToggle(
  val state: ClipsState,
  val isMuteDelegate: MutableState<Boolean>,
  val type: Int,
) : () -> Unit {

    override fun invoke() {
        val player = state.player
        if (player != null) {
            // Switch between silent and full volume.
            player.volume = if (player.volume == 0f) 1f else 0f
        }
        val volume = player?.volume
        // Volume 0.5 becomes 0, so the flag is true. Volume 0 becomes 1, so the flag is true only
        // for a non-empty timeline. With no player, the flag is false.
        isMuteDelegate.value =
          if (volume == 0f) {
            true
          } else if (player != null) {
              val timeline = player.currentTimeline
              timeline != null && !timeline.isEmpty
          } else {
              false
          }
    }
}
