/*
 * Runs a list-loading task for the loyalty pager by calling the host fragment's service: type 0
 * requests loyalty cards and any other type requests loyalty rewards.
 */
package com.torlarel.app.fragment

import app.callback.InsertNonFatalTask
import callbacks.CardsCallback
import app.game.GamePagerAdapter
import app.listing.RequestExecutor
import app.preferences.ListResultTask

class RtServiceResultCallback(
    val presenter: GamePagerAdapter,
    val type: Int
) : RequestExecutor {

    override fun execute(task: ListResultTask) {
        // Both branches cast presenter.host to LoyaltyContainerFragment and dereference
        // serviceHolder with !!, so the adapter must be hosted by that fragment and serviceHolder
        // must already be set, or the call throws.
        when (type) {
            0 -> {
                val host = presenter.host as LoyaltyContainerFragment
                val service = host.serviceHolder!!.rtService
                service.getLoyaltyCards().enqueue(CardsCallback(task, 18))
            }
            else -> {
                val host = presenter.host as LoyaltyContainerFragment
                val service = host.serviceHolder!!.rtService
                service.getLoyaltyRewards().enqueue(InsertNonFatalTask(14, presenter, task, false) as retrofit2.Callback<com.torlarel.app.model.BaseResponse2<com.torlarel.app.model.PaytronixRewardsCardsData<com.torlarel.app.model.RedeemPointsRewardData>>>)
            }
        }
    }
}
