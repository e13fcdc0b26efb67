package app.discounts

import app.coroutines.ConfigRepository

class DataStoreCollector(private val fragment: DiscountListFragment) {
    /**
     * The result is typed Any?, so callers must cast it.
     */
    suspend fun collect(): Any? {
        return ConfigRepository.firstValue(fragment.dataStoreManager.dataFlow)
    }
}
