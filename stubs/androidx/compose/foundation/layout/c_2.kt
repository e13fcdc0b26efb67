// Compose foundation layout's size modifier (Modifier.size, in dp) under an obfuscated name.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object c_2 {
    @JvmStatic
    fun f(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)
}
