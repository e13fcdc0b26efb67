// Compose graphics' rectangle shape and color from an ARGB int (RectangleShape, Color(Int)) under an
// obfuscated name; colors as packed values.
package P0

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

object q_2 {
    @JvmField val a: Shape = RectangleShape

    @JvmStatic
    fun c(argb: Int): Long = Color(argb).value.toLong()
}
