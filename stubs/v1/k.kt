// Compose UI text's font weight (FontWeight) under an obfuscated name, holding the weight; its companion's
// weights as the shrunk library names them in declaration order (b W200, c W300, d W400).
package v1

import androidx.compose.ui.text.font.FontWeight

class k(@JvmField val weight: FontWeight) {
    companion object {
        @JvmField val b = k(FontWeight.W200)
        @JvmField val c = k(FontWeight.W300)
        @JvmField val d = k(FontWeight.W400)
    }
}
