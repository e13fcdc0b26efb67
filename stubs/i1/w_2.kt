// Compose UI's Android compose view (internal to the library) under an obfuscated name, as a type alias.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package i1

internal typealias w_2 = androidx.compose.ui.platform.AndroidComposeView
