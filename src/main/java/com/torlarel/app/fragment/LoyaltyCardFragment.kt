package com.torlarel.app.fragment

import javax.inject.Inject
import app.base.BaseFragment
import app.core2.ScreenType
import app.loyalty.store.LoyaltyCardRepository
import app.network.RtService
import com.torlarel.app.model.LoyaltyConfig
import com.torlarel.app.model.LoyaltyUserCard

/**
 * A loyalty card screen: the program's config and the user's card, read from the store by
 * loadLoyaltyData, feed its buttons (support phone, logout texts, card and offers routes).
 */
open class LoyaltyCardFragment : BaseFragment() {
    /** Set by the opener before the data is loaded. */
    @Inject lateinit var dataStoreManager: LoyaltyCardRepository
    var config: LoyaltyConfig? = null
    var userCard: LoyaltyUserCard? = null
    var rtService: RtService? = null
    /** The screen kind the card was opened as; a deleted card reopens the rewards screen as it. */
    lateinit var screenType: ScreenType
}
