// Stands in for Compose UI's internal check of a node being the outermost lookahead root
// (isOutMostLookaheadRoot), under the name a node's lookahead placement gives it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core5

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.isOutMostLookaheadRoot

internal object LayoutDirectionHelper {
    fun isRtl(node: LayoutNode): Boolean = node.isOutMostLookaheadRoot()
}
