package callbacks

import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.preferences.ListResultTask
import com.torlarel.app.fragment.LoyaltyManageCardFragment
import com.torlarel.app.fragment.RedeemListFragment
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.CardsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer to the loyalty-cards request, picked by kind: kind 18 hands the cards to the loyalty
 * list's load task ([target]); a failed request loads no cards, which ends the loading row. Kinds 16
 * (first load) and 19 (pull-to-refresh) answer the rewards page ([target], a fragment whose root is
 * its swipe-refresh layout): either answer lists the cards and stops its spinner. Kind 17 lists them again on the
 * manage-card screen ([target]) after a card was added or removed.
 */
class CardsCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Callback<BaseResponse2<CardsResponse>> {

    override fun onResponse(call: Call<BaseResponse2<CardsResponse>>, response: Response<BaseResponse2<CardsResponse>>) {
        if (kind == 18) (target as ListResultTask).onItemsLoaded(response.body()?.data?.cards)
        if (kind == 16 || kind == 19) {
            (target as RedeemListFragment).showCards(response.body()?.data?.cards)
            stopRefreshing()
        }
        if (kind == 17) (target as LoyaltyManageCardFragment).run {
            cards.clear()
            response.body()?.data?.cards?.let { cards.addAll(it) }
            cardsAdapter.selectedIndex = -1
            cardsAdapter.notifyDataSetChanged()
            cardsContainer.visibility = if (cards.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onFailure(call: Call<BaseResponse2<CardsResponse>>, t: Throwable) {
        if (kind == 18) (target as ListResultTask).onItemsLoaded(null)
        if (kind == 16 || kind == 19) stopRefreshing()
    }

    private fun stopRefreshing() {
        // Retrofit may answer off the main thread; the spinner is stopped on the view's own.
        ((target as Fragment).view as? SwipeRefreshLayout)?.let { it.post { it.isRefreshing = false } }
    }
}
