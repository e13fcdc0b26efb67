// Stands in for AppCompat's panel feature state (AppCompatDelegateImpl.PanelFeatureState, library-private)
// under a renamed package: the panel's feature id, its menu and whether it is open.
package delegate

import android.view.Menu

class PanelState(@JvmField val featureId: Int) {
    @JvmField
    var menu: Menu? = null

    @JvmField
    var isOpen = false
}
