// Compose foundation layout's arrangements (Arrangement) under an obfuscated name: children spaced by a
// gap in dp.
package f0

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

object i_2 {
    @JvmStatic
    fun g(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}
