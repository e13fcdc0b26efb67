package player

import androidx.media3.common.Player

/** Receives the events of a player that a screen shows, as its player listener hands them on. */
fun interface PlayerEventCallback {
    fun onEvents(player: Player, events: Player.Events)
}
