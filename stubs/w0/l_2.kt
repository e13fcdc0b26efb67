// Compose runtime's composer companion (Composer.Companion) under an obfuscated name: `a` is its empty
// slot marker (Composer.Empty).
package w0

import androidx.compose.runtime.Composer

object l_2 {
    @JvmField val a: Any = Composer.Empty
}
