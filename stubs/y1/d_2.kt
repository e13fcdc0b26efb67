// Compose UI text's Android paragraph intrinsics (AndroidParagraphIntrinsics, internal to the library)
// under an obfuscated name, as far as its typeface resolution reads it: the font family resolver (`e`)
// and the typefaces resolved so far (`E`).
package y1

import app.main.actions.L_2

class d_2(@JvmField val e: Any?) {
    @JvmField var E: L_2? = null
}
