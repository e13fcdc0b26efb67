package app.util2

import app.preferences.ListResultTask
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.ReceiptData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Kind 2: the answer to the receipts pager's ([target]) monthly-payments request, whose items go
 * to the list's load task ([payload]); a failed request loads no items, which ends the loading row.
 */
class TaggedHolder(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Callback<BaseResponse2<ReceiptData>> {

    override fun onResponse(call: Call<BaseResponse2<ReceiptData>>, response: Response<BaseResponse2<ReceiptData>>) {
        (payload as ListResultTask).onItemsLoaded(response.body()?.data?.items)
    }

    override fun onFailure(call: Call<BaseResponse2<ReceiptData>>, t: Throwable) {
        (payload as ListResultTask).onItemsLoaded(null)
    }
}
