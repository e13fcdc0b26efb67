/*
 * Runs a club card's click by handing a route to the holder's listener: type 0 sends the club
 * action, type 1 the whole club data, and any other type the footer button, which the two-argument
 * constructor picks with 2. Types 0 and 1 first record the item id as the selected club.
 */
package app.dialog.field

import com.torlarel.app.model.DiscountsFeedResponse

import app.core2.AppConfig2

class ClubActionCallback(
    private val item: DiscountsFeedResponse.FeedItem,
    private val owner: ClubViewHolder,
    private val type: Int
) : () -> Unit {

    constructor(owner: ClubViewHolder, item: DiscountsFeedResponse.FeedItem) : this(item, owner, 2)

    override fun invoke() {
        when (type) {
            0 -> {
                AppConfig2.selectedClubId = item.id
                owner.listener?.navigateToRoute(item.clubData.action)
            }

            1 -> {
                AppConfig2.selectedClubId = item.id
                owner.listener?.navigateToRoute(item.clubData)
            }

            else -> owner.listener?.navigateToRoute(item.clubData?.footerButton)
        }
    }
}
