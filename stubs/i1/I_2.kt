// Stands in for Compose UI's accessibility delegate of a compose view under an obfuscated name, as its
// scroll-event step reads it (MultiTaskLambda kind 23): the view (d), the current semantics nodes by id
// (t(), c looks one up), the focused virtual view (n) and its node info (o, the info as a), the
// virtual view id of a semantics id (D, the root's is the view itself, -1), a node's bounds on screen
// (k), the pending horizontal and vertical scroll events by view id (q, r) and the layout nodes whose
// subtree changed (z).
package i1

import android.graphics.Rect
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

class I_2(@JvmField val d: View, private val rootId: Int) {
    class Nodes {
        private val byId = HashMap<Int, S0_2>()

        fun put(id: Int, node: S0_2) {
            byId[id] = node
        }

        fun c(id: Int): S0_2? = byId[id]
    }

    class NodeInfo(@JvmField val a: AccessibilityNodeInfo)

    class ScrollEvents {
        val pending = LinkedHashMap<Int, Q0_2.Axis>()

        fun i(id: Int, axis: Q0_2.Axis) {
            pending[id] = axis
        }
    }

    private val nodes = Nodes()

    @JvmField
    var n = Int.MIN_VALUE

    @JvmField
    var o: NodeInfo? = null

    @JvmField
    val q = ScrollEvents()

    @JvmField
    val r = ScrollEvents()

    val changedSubtrees = LinkedHashSet<Any>()

    fun t(): Nodes = nodes

    fun D(id: Int): Int = if (id == rootId) -1 else id

    fun k(node: S0_2): Rect = Rect(node.bounds)

    fun z(layoutNode: Any) {
        changedSubtrees.add(layoutNode)
    }
}
