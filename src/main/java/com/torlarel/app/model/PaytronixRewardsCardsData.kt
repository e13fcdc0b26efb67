package com.torlarel.app.model

/**
 * GET loyalty/extra/rewards and loyalty/extra/manage: the cards, whether they can be edited, and
 * the web page that edits them.
 */
class PaytronixRewardsCardsData(
    private val cards: List<Card>,
    @JvmField val edit: Edit
) {
    fun getCards(): List<Card> = cards

    class Edit(@JvmField val visible: Boolean, @JvmField val webview: String? = null)
}
