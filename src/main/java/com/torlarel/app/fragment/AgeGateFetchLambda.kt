/*
 * Suspending function that AgeGateDialogFragment runs through runBlocking. It returns the age-gate
 * section of the first app version in the fragment's repository, or null.
 */
package com.torlarel.app.fragment

import app.coroutines.ConfigRepository
import com.torlarel.app.model.AppVersion
import kotlinx.coroutines.CoroutineScope

class AgeGateFetchLambda(val fragment: AgeGateDialogFragment) : suspend (CoroutineScope) -> AppVersion.AgeGate? {
    override suspend fun invoke(scope: CoroutineScope): AppVersion.AgeGate? {
        val store = fragment.dataStoreManager
        val version = ConfigRepository.firstValue(store.appVersionFlow) as AppVersion?
        return version?.ageGate
    }
}
