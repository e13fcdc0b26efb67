// Stands in for AppCompat's cascading menu popup (package-private in the library) as its item hover listener
// reads it: the handler that hover callbacks are posted to, the menus it shows, and whether a closing menu
// closes at once.
package menu

import android.os.Handler
import android.os.Looper

class CascadingPopup {
    @JvmField
    val hoverHandler = Handler(Looper.getMainLooper())

    @JvmField
    val showingMenus = ArrayList<ShownMenu>()

    @JvmField
    var shouldCloseImmediately = false
}
