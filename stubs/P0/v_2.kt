// Compose graphics' named colors (Color.Companion) under an obfuscated name, as a packed color: `c` is
// white, the cards' background.
package P0

import androidx.compose.ui.graphics.Color

object v_2 {
    @JvmField val c: Long = Color.White.value.toLong()
}
