// Stands in for AndroidX's framework node provider from API 26 (AccessibilityNodeProviderCompat's
// AccessibilityNodeProviderApi26) under a renamed package: it also hands extra data requests to the compat
// provider.
package accessibility

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo

class NodeProviderApi26(provider: NodeProvider) : NodeProviderLegacy(provider) {
    override fun addExtraDataToAccessibilityNodeInfo(
        virtualViewId: Int,
        info: AccessibilityNodeInfo,
        extraDataKey: String,
        arguments: Bundle?
    ) {
        provider.onStateRestored(virtualViewId, NodeInfo.wrap(info), extraDataKey, arguments)
    }
}
