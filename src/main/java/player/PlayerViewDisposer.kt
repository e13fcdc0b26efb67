package player

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.ui.PlayerView

/**
 * A player view's disposable effect (CallbackDispatcher kinds 2 and 6): when the effect leaves,
 * the view lets go of the player it was given.
 */
class PlayerViewDisposer(private val playerView: PlayerView, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        playerView.player = null
    }
}
