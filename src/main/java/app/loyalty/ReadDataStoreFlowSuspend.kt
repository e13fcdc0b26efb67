/*
 * Suspends until the data store's loyalty-config flow emits, then returns that first value.
 */
package app.loyalty

import kotlinx.coroutines.flow.first

class ReadDataStoreFlowSuspend(
    private val fragment: LoyaltyLoginFragment
) {
    suspend operator fun invoke(): Any? {
        return fragment.dataStoreManager.readLoyaltyConfig.first()
    }
}
