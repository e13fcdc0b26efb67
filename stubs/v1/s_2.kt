// Compose UI text's immutable typeface result (TypefaceResult.Immutable, internal to the library) under an
// obfuscated name: a resolved typeface (`a`) that never changes.
package v1

import androidx.compose.runtime.State

class s_2(@JvmField val a: Any) : State<Any> {
    override val value: Any get() = a
}
