package app.discounts

import android.content.Context
import app.loyalty.store.LoyaltyCardRepository
import com.google.gson.Gson
import com.torlarel.app.model.AppVersion
import app.coroutines.ConfigRepository

class DataStoreCollector(private val fragment: DiscountListFragment) {
    /**
     * The result is typed Any?, so callers must cast it.
     */
    suspend fun collect(): Any? {
        return ConfigRepository.firstValue(fragment.dataStoreManager.dataFlow)
    }

    companion object {
        /** The configuration of the last version check, as the app's store keeps it. */
        suspend fun getAppVersion(context: Context): AppVersion? =
            LoyaltyCardRepository(context.applicationContext, Gson()).getAppVersion()
    }
}
