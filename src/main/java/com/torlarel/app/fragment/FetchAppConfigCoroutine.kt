/*
 * Reads the first value of the fragment's app-version flow, casts it to AppVersion and returns its
 * config, or null when that value is null.
 */
package com.torlarel.app.fragment

import com.torlarel.app.model.AppVersion
import app.coroutines.ConfigRepository

suspend fun fetchAppConfig(fragment: RedeemFragment): AppVersion.AppConfig? {
    val prefsManager = fragment.dataStoreManager
    val versionJson = prefsManager.appVersionFlow
    val appVersion = ConfigRepository.firstValue(versionJson) as AppVersion?
    return appVersion?.getAppConfig()
}
