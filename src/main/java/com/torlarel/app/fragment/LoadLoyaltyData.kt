/*
 * Copies the stored loyalty config, then the stored user card, into the fragment's config and
 * userCard fields, casting each value.
 */
package com.torlarel.app.fragment

import com.torlarel.app.model.LoyaltyConfig
import com.torlarel.app.model.LoyaltyUserCard
import app.coroutines.ConfigRepository

suspend fun LoyaltyCardFragment.loadLoyaltyData() {
    config = ConfigRepository.firstValue(dataStoreManager.readLoyaltyConfig) as LoyaltyConfig?
    userCard = ConfigRepository.firstValue(dataStoreManager.loyaltyCards) as LoyaltyUserCard?
}
