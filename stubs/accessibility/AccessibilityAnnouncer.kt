// The SDK library's accessibility helper under a renamed name: whether a screen reader is on, and a text it
// announces.
package accessibility

import com.instabug.library.util.AccessibilityUtils

object AccessibilityAnnouncer {
    @JvmStatic
    fun isEnabled(): Boolean = AccessibilityUtils.isTalkbackEnabled

    @JvmStatic
    fun announce(text: String) {
        AccessibilityUtils.sendTextEvent(text)
    }
}
