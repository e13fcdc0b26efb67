package com.torlarel.app.fragment

import app.loyalty.store.LoyaltyCardRepository

/**
 * The loyalty pager's card tab: a loyalty card screen over the container's store, whose buttons
 * reach the container's page listener through the forwarder.
 */
class LoyaltyTabFragment(
    val configForwarder: LoyaltyConfigForwarder?,
    dataStoreManager: LoyaltyCardRepository
) : LoyaltyCardFragment() {
    init {
        this.dataStoreManager = dataStoreManager
    }
}

/** The forwarder of a card screen shown as the loyalty pager's tab; none for another card screen. */
val LoyaltyCardFragment.configForwarder: LoyaltyConfigForwarder?
    get() = (this as? LoyaltyTabFragment)?.configForwarder
