package app.main.actions

import app.core2.AppConfig
import app.core2.ConfirmListener
import app.core2.HomeTab
import com.torlarel.app.activity.MainActivity

/**
 * SubscriptionConfirmListener
 *
 * Used when the user confirms a subscription package.
 *
 * Behavior:
 * - Pops back to "carwash_fragment"
 * - Marks selected package active
 * - Saves updated subscription data
 * - Switches UI to CAR_WASH tab
 */
class SubscriptionConfirmListener(
    private val activity: MainActivity,
    private val packageId: String
) : ConfirmListener {

    override fun onCancel() {
        // no-op
    }

    /**
     * Pops from the top entry down and stops at "carwash_fragment". Entry 0 is never popped.
     * popBackStack is asynchronous, so getBackStackEntryAt still sees the entries as they were
     * before the loop.
     */
    override fun onConfirm() {
        val fm = activity.supportFragmentManager

        // 1) Pop backstack entries above "carwash_fragment"
        for (i in fm.backStackEntryCount - 1 downTo 1) {
            // The name match ignores case. A null entry name never matches.
            if (fm.getBackStackEntryAt(i).name.equals("carwash_fragment", true)) {
                break
            }
            fm.popBackStack()
        }

        // 2) Update subscription data
        val subscriptionData = activity.subscriptionData ?: return
        // If there is no subscription data or no package with this id, it returns after popping,
        // without saving or switching tabs.
        val selected = subscriptionData.packages?.firstOrNull { it.id == packageId } ?: return

        // Other packages keep their current active flag, and the object is changed in place before
        // being saved.
        selected.active = true

        AppConfig.saveSubscriptionData(activity.subscriptionData)

        // 3) Switch UI to Car Wash tab
        activity.selectTab(HomeTab.CAR_WASH)
    }
}
