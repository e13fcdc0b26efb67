package app.ui

import app.semantics.SemanticsTracker

/**
 * A node as a content-capture check saw it among [nodes]: its properties, which the next check
 * compares the node's texts with.
 */
class NodeSnapshot(node: NodeEntry.Node, val nodes: SemanticsTracker.NodeMap) {
    val config: NodeEntry.Config = node.config
}
