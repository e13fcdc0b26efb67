package app.clips.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

/** A clip player's disposable effect: the player is released when the effect leaves (kind 0). */
class ExoPlayerEffect(private val player: ExoPlayer, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        player.release()
    }
}
