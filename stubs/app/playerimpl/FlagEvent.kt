// Stands in for the player library's listener events under one renamed class; kind 1 tells a
// listener that skipping silence was turned on or off.
package app.playerimpl

import androidx.media3.common.Player
import androidx.media3.common.util.ListenerSet

class FlagEvent(private val enabled: Boolean, val kind: Int) : ListenerSet.Event<Player.Listener> {
    override fun invoke(listener: Player.Listener) {
        listener.onSkipSilenceEnabledChanged(enabled)
    }
}
