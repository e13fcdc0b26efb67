// Stand in for Compose UI's layout internals under the names the decompiled code gives them, as type
// aliases: a node coordinator (LayerCoordinator), a lookahead delegate (LayoutCoordinator), a node's
// lookahead pass delegate, how a parent uses a child's measurement (ParentUsage) and the layout node.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.layoutnode

import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeLayoutDelegate

internal typealias LayerCoordinator = androidx.compose.ui.node.NodeCoordinator

internal typealias LayoutCoordinator = androidx.compose.ui.node.LookaheadDelegate

internal typealias LookaheadPassDelegate = LayoutNodeLayoutDelegate.LookaheadPassDelegate

internal typealias ParentUsage = LayoutNode.UsageByParent

internal typealias UiNode = LayoutNode
