// Stands in for media3's ExoPlayer.Builder under an obfuscated name: u is set once a() has built the
// player, c supplies the renderers factory and s pauses playback at the end of each media item.
package R2

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

class q_2(private val context: Context) {
    @JvmField
    var u = false
    @JvmField
    var c: p_2? = null
    @JvmField
    var s = false

    fun a(): E_2 {
        u = true
        val builder = c?.let { ExoPlayer.Builder(context, it.get()) } ?: ExoPlayer.Builder(context)
        return E_2(builder.setPauseAtEndOfMediaItems(s).build())
    }
}
