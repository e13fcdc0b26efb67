package player

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player

/**
 * Removes what an effect added when it leaves: kind 0 the observer from the owner's lifecycle,
 * kind 1 the listener from the player.
 */
class ObserverDisposer(private val kind: Int, private val owner: Any, private val observer: Any) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            0 -> (owner as LifecycleOwner).lifecycle.removeObserver(observer as LifecycleObserver)
            else -> (owner as Player).removeListener(observer as Player.Listener)
        }
    }
}
