package storage

import androidx.datastore.preferences.core.MutablePreferences
import app.loyalty.store.AnimationVisibility
import app.loyalty.store.LoyaltyCardRepository
import com.torlarel.app.model.LoyaltyConfig

/** Stores the loyalty program's settings as JSON, where readLoyaltyConfig reads them back. */
class SaveLoyaltyConfigTask(
    private val repository: LoyaltyCardRepository,
    private val loyaltyConfig: LoyaltyConfig?
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[AnimationVisibility.loyaltyConfig] = repository.gson.toJson(loyaltyConfig)
    }
}
