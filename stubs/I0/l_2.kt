// Compose UI's Modifier under an obfuscated name: `b` is its companion, the empty modifier.
package I0

import androidx.compose.ui.Modifier

object l_2 {
    @JvmField val b: Modifier = Modifier
}
