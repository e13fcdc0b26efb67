package player

import androidx.media3.common.Player

/** A player's listener that hands each batch of its events to [callback]. */
class PlayerListener(private val callback: PlayerEventCallback) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        callback.onEvents(player, events)
    }
}
