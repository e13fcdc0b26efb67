// Compose graphics' named colors (Color.Companion) under an obfuscated name, as a packed color: `c` is
// white, the cards' background; `b` a packed color with another alpha.
package P0

import androidx.compose.ui.graphics.Color

object v_2 {
    @JvmField val c: Long = Color.White.value.toLong()

    @JvmStatic
    fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
