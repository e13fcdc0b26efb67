// Compose foundation's rounded corner shapes (RoundedCornerShapeKt) under an obfuscated name: a shape of
// a corner size in dp, and the circle.
package k0

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object f_2 {
    @JvmField val a: Shape = CircleShape

    @JvmStatic
    fun a(corner: Float): Shape = RoundedCornerShape(corner.dp)
}
