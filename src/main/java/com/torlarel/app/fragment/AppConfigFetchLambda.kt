/*
 * Suspending function that returns the app-config section of the first app version in the owning
 * RedeemPatronFragment's repository, or null if there is none.
 */
package com.torlarel.app.fragment

import app.coroutines.ConfigRepository
import com.torlarel.app.model.AppVersion

class AppConfigFetchLambda(val owner: RedeemPatronFragment) : suspend () -> AppVersion.AppConfig? {
    override suspend fun invoke(): AppVersion.AppConfig? {
        val store = owner.dataStoreManager
        val version = ConfigRepository.firstValue(store.appVersionFlow) as AppVersion?
        return version?.appConfig
    }
}
