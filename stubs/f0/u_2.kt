// Compose foundation-layout's fillMaxSize (with its default fraction) under an obfuscated name.
package f0

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier

object u_2 {
    @JvmStatic
    fun a(modifier: Modifier): Modifier = modifier.fillMaxSize()
}
