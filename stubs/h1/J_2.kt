// Compose UI's owner lookup of a layout node (requireOwner, internal to the library) under an obfuscated name.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package h1

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.Owner
import androidx.compose.ui.node.requireOwner

object J_2 {
    internal fun a(node: LayoutNode): Owner = node.requireOwner()
}
