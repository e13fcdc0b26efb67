// Stands in for media3's ExoPlayer implementation under an obfuscated name: the built player, with
// its repeat-mode setter as t0.
package R2

import androidx.media3.exoplayer.ExoPlayer

class E_2(player: ExoPlayer) : ExoPlayer by player {
    fun t0(mode: Int) {
        repeatMode = mode
    }
}
