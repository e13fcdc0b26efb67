// Compose UI's holder of an Android view inside a composition (internal to the library) under an obfuscated name, as a type alias.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package F1

internal typealias u_2 = androidx.compose.ui.viewinterop.AndroidViewHolder
