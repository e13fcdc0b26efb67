// Compose UI's node coordinator (internal to the library) under an obfuscated name, as a type alias.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package h1

internal typealias f0_2 = androidx.compose.ui.node.NodeCoordinator
