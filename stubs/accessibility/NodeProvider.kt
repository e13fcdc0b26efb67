// Stands in for AndroidX's accessibility node provider (AccessibilityNodeProviderCompat) under a renamed
// package and names: a virtual view's node, the focused node, an action on a virtual view, and extra data
// added to a node.
package accessibility

import android.os.Bundle

interface NodeProvider {
    fun getFragmentAt(virtualViewId: Int): NodeInfo?

    fun findFocusedNode(focus: Int): NodeInfo?

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean

    fun onStateRestored(virtualViewId: Int, info: NodeInfo?, key: String?, arguments: Bundle?)
}
