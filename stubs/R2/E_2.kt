// Stands in for media3's ExoPlayer implementation under an obfuscated name: the built player, with
// its repeat-mode setter as t0, its listener set as L (a adds a listener), its application-thread
// check as x0, prepare as k0, its play-when-ready setter as s0 and its track selection parameters as f0 and
// u0; as its BasePlayer, C6.y0_2.
package R2

import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.exoplayer.ExoPlayer

class E_2(player: ExoPlayer) : ExoPlayer by player, C6.y0_2 {
    @JvmField
    val L = Listeners()

    fun t0(mode: Int) {
        repeatMode = mode
    }

    fun x0() {
        check(Looper.myLooper() == applicationLooper) { "Player is accessed on the wrong thread." }
    }

    fun k0() {
        prepare()
    }

    fun s0(playWhenReady: Boolean) {
        this.playWhenReady = playWhenReady
    }

    fun f0(): TrackSelectionParameters = trackSelectionParameters

    fun u0(parameters: TrackSelectionParameters) {
        trackSelectionParameters = parameters
    }

    inner class Listeners {
        fun a(listener: Player.Listener) {
            addListener(listener)
        }
    }
}
