// Stands in for Compose UI's internals as a node's lookahead placement names them: a node's layout
// delegate (LayoutCoordinate: its node as layoutDirection, its outer coordinator as coordinator()),
// the node's owner (PlacementScope), and a coordinator's wrapping coordinator (inner) and lookahead
// delegate (delegate()) with its placement scope.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.node

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNodeLayoutDelegate
import androidx.compose.ui.node.LookaheadDelegate
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.Owner

internal typealias LayoutCoordinate = LayoutNodeLayoutDelegate

internal typealias PlacementScope = Owner

internal val LayoutCoordinate.layoutDirection: LayoutNode
    get() = outerCoordinator.layoutNode

internal fun LayoutCoordinate.coordinator(): NodeCoordinator = outerCoordinator

internal val NodeCoordinator.inner: NodeCoordinator?
    get() = wrappedBy

internal fun NodeCoordinator.delegate(): LookaheadDelegate? = lookaheadDelegate

internal val LookaheadDelegate.placementScope: Placeable.PlacementScope
    get() = Lookahead.scopeOf(this)
