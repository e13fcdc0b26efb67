// Compose UI text's font family resolver (FontFamily.Resolver) under an obfuscated name: `b` resolves a
// family, weight, style and synthesis to the state of its typeface.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package v1

import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis

class e_2(@JvmField val resolver: FontFamily.Resolver) {
    fun b(family: FontFamily?, weight: k, style: Int, synthesis: Int): State<Any> =
        resolver.resolve(family, weight.weight, FontStyle(style), FontSynthesis(synthesis))
}
