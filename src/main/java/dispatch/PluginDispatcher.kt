package dispatch

import app.preferences.ListResultTask
import com.torlarel.app.fragment.LoyaltyPointsFragment
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.LoyaltyPointData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.bugreport.BugAttachments
import app.carwash.LogStore
import app.carwash.HubActionLambda
import app.clips.files.ResultHandler

/**
 * Kind 14: a page of the loyalty points activity for the points screen (owner); its entries go to
 * the list's load task (payload), and the screen's next page starts after them. A failed page ends
 * the list.
 */
class PluginDispatcher(
    private val kind: Int,
    private val owner: Any,
    private val payload: Any,
) : Callback<BaseResponse2<LoyaltyPointData>> {
    /**
     * The log stores' form: each store (owner) contributes its logs of a report's entry, picked by the handler of
     * [setup], to the report: the first store as its logs, the others as its extra logs.
     */
    constructor(stores: List<LogStore>) : this(0, stores, stores)

    private var attachments: BugAttachments? = null
    private var handler: ResultHandler? = null

    fun setup(attachments: BugAttachments, handler: ResultHandler) {
        this.attachments = attachments
        this.handler = handler
    }

    fun dispatch() {
        val report = attachments ?: return
        val entryHandler = handler ?: return
        (owner as List<*>).forEachIndexed { index, store ->
            HubActionLambda(store, entryHandler, report, if (index == 0) 1 else 2).invoke()
        }
    }

    override fun onResponse(call: Call<BaseResponse2<LoyaltyPointData>>, response: Response<BaseResponse2<LoyaltyPointData>>) {
        val entries = response.body()?.data?.activity
        (owner as LoyaltyPointsFragment).pageIndex += entries?.size ?: 0
        (payload as ListResultTask).onItemsLoaded(entries)
    }

    override fun onFailure(call: Call<BaseResponse2<LoyaltyPointData>>, t: Throwable) {
        (payload as ListResultTask).onItemsLoaded(null)
    }
}
