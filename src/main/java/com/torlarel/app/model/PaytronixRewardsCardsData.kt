package com.torlarel.app.model

/**
 * GET loyalty/extra/rewards and loyalty/extra/manage: the cards (the rewards, or the loyalty cards
 * to manage), whether they can be edited, and the web page that edits them.
 */
class PaytronixRewardsCardsData<T>(
    private val cards: List<T>,
    @JvmField val edit: Edit
) {
    fun getCards(): List<T> = cards

    class Edit(@JvmField val visible: Boolean, @JvmField val webview: String? = null)
}
