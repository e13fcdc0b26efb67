// Compose UI text's resolved-typeface list (TypefaceDirtyTrackerLinkedList, internal to the library) under
// an obfuscated name: a resolution's state, the earlier ones, and the typeface it resolved to (`c`).
package app.main.actions

import androidx.compose.runtime.State

class L_2(@JvmField val resolveResult: State<Any>, @JvmField val next: L_2?) {
    @JvmField val c: Any = resolveResult.value
}
