/*
 * Reads the stored app version and loyalty config once each, colors the toolbar, title, subtitle
 * and back icon, then picks the navigation graph's start destination from the login type version.
 * The start destination has to be set before setGraph, because the graph is handed to the nav
 * host's controller at that point. A destination-change listener built from the same binding,
 * loyalty config and app version is then added to the activity's navController.
 */
package app.login.flow

import android.graphics.Color
import android.view.View
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import app.binding.LoginSignUpBinding
import app.core2.AppConfig2
import com.paytronix.parkers.R
import com.torlarel.app.login.LoginSignUpActivity
import com.torlarel.app.model.LoyaltyConfig
import kotlinx.coroutines.flow.first

suspend fun applyTheme(
    activity: LoginSignUpActivity,
    bind: LoginSignUpBinding,
    navGraph: NavGraph,
    navHost: NavHostFragment
) {
    val appVersion = activity.dataStoreManager.appVersionFlow.first()
    val loyaltyConfig = activity.dataStoreManager.readLoyaltyConfig.first()
    // applyTheme
    val whiteTheme = appVersion?.appConfig?.topBarTheme == "white"
    // A white top bar gets dark general text; any other bar uses the primary color with white
    // text.
    val toolbarColor = if (whiteTheme) activity.resources.getColor(android.R.color.white)
        else Color.parseColor(AppConfig2.primaryColor)
    val textColor = if (whiteTheme) activity.resources.getColor(R.color.RT_GENERAL_TEXT)
        else activity.resources.getColor(android.R.color.white)

    bind.toolbar.setBackgroundColor(toolbarColor)
    bind.titleText.setTextColor(textColor)
    bind.ivBack.setColorFilter(textColor)
    bind.subtitleText.setTextColor(textColor)

    when (appVersion?.appConfig?.appLoginType?.version) {
        4L ->
            navGraph.setStartDestination(R.id.phoneLoginV4Fragment)
        3L ->
            navGraph.setStartDestination(R.id.loginLandingFragment)
        else -> {
            // Any version other than 4 or 3, including a null config, hides the toolbar and starts
            // at the intro screen or the main sign-up screen.
            bind.toolbar.visibility = View.GONE
            if (appVersion?.appConfig?.introEnabled == true)
                navGraph.setStartDestination(R.id.introRegisterFragment)
            else
                navGraph.setStartDestination(R.id.loginSignUpMainFragment)
        }
    }

    navHost.navController.setGraph(navGraph, null)

    // Toolbar refresh on destination change
    activity.navController?.addOnDestinationChangedListener(
        NavDestinationHandler(bind, loyaltyConfig, appVersion))
}
