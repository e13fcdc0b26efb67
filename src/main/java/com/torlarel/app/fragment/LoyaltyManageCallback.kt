package com.torlarel.app.fragment

import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.Card
import com.torlarel.app.model.PaytronixRewardsCardsData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The loyalty container's request for the Paytronix manage data (its cards and their edit page):
 * an answer is kept on the container; a failed request keeps what it had.
 */
class LoyaltyManageCallback(private val container: LoyaltyContainerFragment) :
    Callback<BaseResponse2<PaytronixRewardsCardsData<Card>>> {

    override fun onResponse(
        call: Call<BaseResponse2<PaytronixRewardsCardsData<Card>>>,
        response: Response<BaseResponse2<PaytronixRewardsCardsData<Card>>>
    ) {
        response.body()?.data?.let { container.rewardsCardsData = it }
    }

    override fun onFailure(call: Call<BaseResponse2<PaytronixRewardsCardsData<Card>>>, t: Throwable) {
    }
}
