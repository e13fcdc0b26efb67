package storage

import androidx.datastore.preferences.core.MutablePreferences
import app.loyalty.store.AnimationVisibility
import app.loyalty.store.LoyaltyCardRepository
import com.torlarel.app.model.AppVersion

/** Stores the version check's app settings as JSON, where appVersionFlow reads them back. */
class SaveAppVersionTask(
    private val repository: LoyaltyCardRepository,
    private val appVersion: AppVersion?
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AnimationVisibility.appVersion] = repository.gson.toJson(appVersion)
    }
}
