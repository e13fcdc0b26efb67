// Compose foundation layout's padding modifier (Modifier.padding on every side, in dp) under an
// obfuscated name.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object a_2 {
    @JvmStatic
    fun d(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
}
