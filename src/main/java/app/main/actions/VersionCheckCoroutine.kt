/*
 * Restores the session from the app version cached in the repository, taking only the first value
 * appVersionFlow emits, which may be null.
 */
package app.main.actions

import com.torlarel.app.activity.SplashActivity
import com.torlarel.app.model.AppVersion
import kotlinx.coroutines.flow.first
import app.loyalty.store.LoyaltyCardRepository

class VersionCheckCoroutine(private val activity: SplashActivity) {
    suspend fun run() {
        val cacheInit: LoyaltyCardRepository = activity.dataStoreManager

        val baseInit = cacheInit.appVersionFlow
        val version2: AppVersion? = baseInit.first()
        activity.restoreSession(version2)
    }
}
