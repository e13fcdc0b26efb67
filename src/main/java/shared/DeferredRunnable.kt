package shared

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import app.core3.FeatureHandler
import menu.CascadingPopup
import menu.ShownMenu

/**
 * Kind 7: a cascading menu's hover on an item, run once the hover has lasted (FeatureHandler's hover
 * listener posts it with the menu as its token). The menu shown after the hovered one closes at once,
 * leaving the rest of the cascade open, and an enabled item with a submenu opens it.
 */
class DeferredRunnable(
    @JvmField val owner: Any?,
    @JvmField val next: Any?,
    @JvmField val item: Any?,
    @JvmField val menu: Any?,
    @JvmField val kind: Int
) : Runnable {
    override fun run() {
        val popup = (owner as FeatureHandler).target as CascadingPopup
        val nextMenu = next as ShownMenu?
        if (nextMenu != null) {
            popup.shouldCloseImmediately = true
            nextMenu.menu.close(false)
            popup.shouldCloseImmediately = false
        }
        val menuItem = item as MenuItem
        if (menuItem.isEnabled && menuItem.hasSubMenu()) {
            // 4 keeps the menu open while the submenu opens (the library's FLAG_KEEP_OPEN_ON_SUBMENU_OPENED).
            (menu as MenuBuilder).performItemAction(menuItem, 4)
        }
    }
}
