/*
 * Returns the app config from the first app-version value the fragment's data store emits, or null
 * when that value is null.
 */
package app.login2

import com.torlarel.app.login.v3.LoginLandingFragment
import com.torlarel.app.model.AppVersion
import app.coroutines.ConfigRepository

suspend fun loadAppConfigSuspend(fragment: LoginLandingFragment): Any? {
    val version = ConfigRepository.firstValue(fragment.dataStoreManager.appVersionFlow) as AppVersion?
    return version?.appConfig
}
