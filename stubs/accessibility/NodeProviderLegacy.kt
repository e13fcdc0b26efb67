// Stands in for AndroidX's framework node provider below API 26 (AccessibilityNodeProviderCompat's
// AccessibilityNodeProviderApi19) under a renamed package: each framework call goes to the compat provider.
package accessibility

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider

open class NodeProviderLegacy(@JvmField val provider: NodeProvider) : AccessibilityNodeProvider() {
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        provider.getFragmentAt(virtualViewId)?.unwrap()

    override fun findFocus(focus: Int): AccessibilityNodeInfo? = provider.findFocusedNode(focus)?.unwrap()

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        provider.performAction(virtualViewId, action, arguments)
}
