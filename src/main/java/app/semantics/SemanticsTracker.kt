package app.semantics

import app.ui.NodeEntry
import app.ui.NodeSnapshot

/**
 * A composition's semantics as its content-capture check reads them (DispatchTask kind 26): the
 * current nodes by id, the snapshots the last check kept, and where structure and content updates
 * and changed texts go.
 */
interface SemanticsTracker {
    fun isEnabled(): Boolean

    val view: Host

    /** The root as the last check saw it; null before the first check. */
    var previousRoot: NodeSnapshot?

    /** Set while a check is due; cleared once the snapshots match the current tree. */
    var changesPending: Boolean

    /** The snapshots the last check kept, by node id. */
    val previousNodes: SnapshotMap

    fun currentNodes(): NodeMap

    fun updateStructure(root: NodeEntry.Node, previousRoot: NodeSnapshot?)

    fun updateContent(root: NodeEntry.Node, previousRoot: NodeSnapshot?)

    fun notifyTextChanged(nodeId: Int, text: String)

    /** The view the composition is shown in: laid out again before a check, and its semantics' root. */
    interface Host {
        val semanticsOwner: Owner

        fun refreshLayout(sendPointerUpdate: Boolean)
    }

    interface Owner {
        fun root(): NodeEntry.Node
    }

    /**
     * The current nodes by id in an open-addressing table: ids in [keys], entries in [values], and
     * one marker byte per slot in [metadata] (eight to a Long; below 128 marks a used slot).
     */
    interface NodeMap {
        val keys: IntArray
        val values: Array<Any?>
        val metadata: LongArray

        fun get(key: Int): Any?
    }

    interface SnapshotMap {
        fun get(key: Int): Any?

        fun put(key: Int, value: NodeSnapshot)

        fun clear()
    }
}
