package callbacks

import app.preferences.ListResultTask
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.CardsResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer to the loyalty-cards request, picked by kind: kind 18 hands the cards to the loyalty
 * list's load task ([target]); a failed request loads no cards, which ends the loading row.
 */
class CardsCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Callback<BaseResponse2<CardsResponse>> {

    override fun onResponse(call: Call<BaseResponse2<CardsResponse>>, response: Response<BaseResponse2<CardsResponse>>) {
        if (kind == 18) (target as ListResultTask).onItemsLoaded(response.body()?.data?.cards)
    }

    override fun onFailure(call: Call<BaseResponse2<CardsResponse>>, t: Throwable) {
        if (kind == 18) (target as ListResultTask).onItemsLoaded(null)
    }
}
