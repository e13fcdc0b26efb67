/*
 * Routes loyalty actions from the main activity, either by building a Feature from a route, a
 * route type and an optional title and passing it to navigateToFeature, or by switching the home
 * tab directly. The methods are independent and share only the activity.
 */
package app.main.actions

import app.core2.ActionType
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.HomeTab
import app.core2.ScreenType
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.model.Feature
import com.torlarel.app.model.LoyaltyUserCard

/**
 * LoyaltyNavigator
 *
 * Handles loyalty-related navigation:
 * - Manage
 * - Tiers
 * - Points (reward tab)
 * - Pages
 */
class LoyaltyNavigator(
    private val activity: MainActivity
) {

    fun openManage(config: LoyaltyUserCard.Config) {
        val scrTitle = AppConfig.getLoyaltyConfig()?.manageTitle?.toString().orEmpty()

        // A route from the card config wins; otherwise the fixed loyalty_manage view opens, with
        // the same configured title either way.
        if (config.isValidRoute) {
            activity.navigateToFeature(
                Feature(config.route, config.routeType, scrTitle),
                ScreenType.SECONDARY
            )
        } else {
            activity.navigateToFeature(
                Feature(
                    "loyalty_manage",
                    ActionType.VIEW.routeType,
                    scrTitle
                ),
                ScreenType.SECONDARY
            )
        }
    }

    fun openTiers() {
        activity.navigateToFeature(
            Feature("loyalty_tiers", ActionType.VIEW.routeType),
            null
        )
    }

    fun openReward(screenType: ScreenType) {
        // On the primary screen the reward tab is simply selected; on any other screen type the
        // current screen is first popped through the back dispatcher, then reward opens as a
        // secondary screen.
        when (screenType) {
            ScreenType.PRIMARY -> {
                activity.selectTab(HomeTab.POINT_REWARD)
            }
            else -> {
                activity.onBackPressedDispatcher.onBackPressed()
                activity.navigateToFeature(
                    Feature("reward", ActionType.VIEW.routeType, AppConfig2.footerText),
                    ScreenType.SECONDARY
                )
            }
        }
    }

    fun openPage(page: Int) {
        // The page number becomes the route string, so page 12 opens route "12" with the PAGE
        // route type.
        activity.navigateToFeature(Feature(page.toString(), ActionType.PAGE.routeType), null)
    }
}
