/*
 * Pulls the login-type version out of the app version's config and forwards it, with the loyalty
 * config, to the fragment's login call.
 */
package app.loyalty

import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.LoyaltyConfig

class CheckLoginVersion(
    private val fragment: LoyaltyLoginFragment,
    private val appVersion: AppVersion?,
    private val loyaltyConfig: LoyaltyConfig?
) {
    suspend operator fun invoke() {
        val cfg = appVersion?.appConfig
        val version = cfg?.appLoginType?.version
        fragment.performLogin(version, loyaltyConfig)
    }
}
