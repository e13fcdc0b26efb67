// Stands in for Compose UI's layout delegate of a layout node under an obfuscated name (MultiTaskLambda
// kind 18, its measure pass placing the outer coordinator): the node (a), whose owner's placement scope
// places it when nothing wraps it, and its outer coordinator (a()).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package h1

import androidx.compose.ui.node.LayoutNode

class O_2 internal constructor(@JvmField internal val a: LayoutNode, private val outer: Coordinator) {
    fun a(): Coordinator = outer
}
