/*
 * Tints the splash progress bar with the primary color of the cached app version and posts the
 * same color through the event bus under the setPrimaryColor key. Only the first value of
 * appVersionFlow is read, and the bar is made visible even when no color is cached.
 */
package app.main.actions

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import com.torlarel.app.activity.SplashActivity
import com.torlarel.app.model.AppVersion
import kotlinx.coroutines.flow.first
import app.core5.EventBus as ApiGuard
import app.loyalty.store.LoyaltyCardRepository
import reporting.SdkApiTask as IntRunnable

class PrimaryColorCoroutine(private val activity: SplashActivity,private val pb: ProgressBar) {
    suspend fun run() {
        val cacheInit: LoyaltyCardRepository = activity.dataStoreManager
        val baseInit = cacheInit.appVersionFlow
        val version2: AppVersion? = baseInit.first()
        pb.setVisibility(View.VISIBLE)
        val primaryColor = version2?.getColors()?.getPrimary()
        // A missing or empty color leaves the bar's tint as it was, while a malformed one makes
        // Color.parseColor throw IllegalArgumentException.
        if (primaryColor != null && primaryColor.length > 0) {
            pb.setIndeterminateTintList(ColorStateList.valueOf(Color.parseColor(primaryColor)))
            val colorInt = Color.parseColor(primaryColor)
            ApiGuard.post("Instabug.setPrimaryColor", IntRunnable(colorInt, 8))
        }
    }
}
