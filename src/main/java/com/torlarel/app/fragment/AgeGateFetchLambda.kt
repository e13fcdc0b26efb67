package com.torlarel.app.fragment

import app.coroutines.ConfigRepository
import com.torlarel.app.model.AppVersion

class AgeGateFetchLambda(val fragment: AgeGateDialogFragment) : suspend () -> AppVersion.AgeGate? {
    override suspend fun invoke(): AppVersion.AgeGate? {
        val store = fragment.dataStoreManager
        val version = ConfigRepository.firstValue(store.appVersionFlow) as AppVersion?
        return version?.ageGate
    }
}
