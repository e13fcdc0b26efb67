// Stands in for media3's DefaultRenderersFactory under an obfuscated name; c is its decoder
// fallback switch.
package R2

import android.content.Context
import androidx.media3.exoplayer.DefaultRenderersFactory

class n_2(private val context: Context) {
    @JvmField
    var c = false

    fun build(): DefaultRenderersFactory = DefaultRenderersFactory(context).setEnableDecoderFallback(c)
}
