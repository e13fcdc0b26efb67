// Stands in for AppCompat's delegate implementation (AppCompatDelegateImpl, library-private) as its menu
// presenter callback reads it: the window, its panels, whether it has an action bar or is destroyed, and
// closing a panel (the window callback hears a closed open panel unless the delegate is destroyed).
package delegate

import android.view.Menu
import android.view.Window

class WindowDelegate(@JvmField val window: Window) {
    @JvmField
    var panels: Array<PanelState?>? = null

    @JvmField
    var hasActionBar = false

    @JvmField
    var destroyed = false

    fun callOnPanelClosed(featureId: Int, panel: PanelState?, menu: Menu?) {
        if (panel != null && !panel.isOpen) return
        val closed = menu ?: panel?.menu ?: return
        if (!destroyed) window.callback?.onPanelClosed(featureId, closed)
    }

    fun closePanel(panel: PanelState, doCallback: Boolean) {
        if (doCallback) callOnPanelClosed(panel.featureId, panel, null)
        panel.isOpen = false
    }
}
