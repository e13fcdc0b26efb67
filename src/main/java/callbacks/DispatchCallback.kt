package callbacks

import app.discounts.DiscountListFragment
import app.listeners.ReceiptActionHandler
import com.torlarel.app.model.RouteInfo

/**
 * A tapped row's handler; [kind] picks the screen, [config] and [target] what it works with. Kind 25
 * is the feed page's reward stats (its header's sub-header row), [config] the app's header
 * settings and [target] the page: a tapped item opens its route through the page.
 */
class DispatchCallback(val kind: Int, val config: Any?, val target: Any?) : ReceiptActionHandler {
    override fun onItemAction(item: Any?) {
        if (kind == 25) {
            (target as DiscountListFragment).navigateToRoute(item as RouteInfo)
        }
    }
}
