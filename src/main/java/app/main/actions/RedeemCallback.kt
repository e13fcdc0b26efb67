/*
 * Serves as the Retrofit callback of a redeem request started from MainActivity, and both outcomes
 * cancel the activity's progress dialog. A non-success HTTP status shows an error dialog with the
 * status parsed from the response. A success builds the destination fragment and posts it to the
 * activity's fragment queue under the tag redeem_fragment. A network or call failure only closes
 * the dialog and shows no message.
 */
package app.main.actions

import app.host.MainActivityHost as LeaveDialogCallback
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.RedeemFragment
import com.torlarel.app.fragment.RedeemPatronFragment
import com.torlarel.app.model.BaseResponse
import com.torlarel.app.model.DiscountsFeedResponse
import com.torlarel.app.model.Redeem
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse2
import app.clips.ui.ClickAction
import app.core2.Dialogs
import errors.ErrorParser

/**
 * Closes the progress dialog once the redeem request finishes and, on success, shows
 * [RedeemFragment] for a [feedItem] or [RedeemPatronFragment] for a plain [redeem].
 */
class RedeemCallback(
    private val mainActivity: MainActivity,
    private val feedItem: DiscountsFeedResponse.FeedItem?,
    private val redeem: Redeem?,
) : ApiCallback<BaseResponse> {
    override fun onResponse(call: ApiCall<BaseResponse>, response: ApiResponse2<BaseResponse>) {

        mainActivity.progressDialog?.cancel()
        // A refused redeem goes where a failure goes, with the server's message.
        if (!response.isSuccessful) return Dialogs.showErrorDialog(mainActivity, ErrorParser.parse(response).responseStatus)
        // feedItem takes precedence; when it is null, redeem must be non-null or the !! below
        // throws NullPointerException.
        val dest = if (feedItem != null) {
            RedeemFragment().also { frag ->
                frag.feedItem       = feedItem
                frag.discountData   = feedItem.discountData
                // The redeem time is stamped when the response arrives, not when the request was
                // sent.
                frag.redeemedAtMillis = System.currentTimeMillis()
                frag.analyticsTracker = TopBarStateHandler(mainActivity)
                frag.mainActivityRef  = LeaveDialogCallback(mainActivity, 29)
            }
        } else {
            RedeemPatronFragment().also { frag ->
                frag.redeemData       = redeem!!
                frag.lastRedeemMillis = System.currentTimeMillis()
                frag.topBarStateHandler = TopBarStateHandler(mainActivity)
                frag.leaveDialogCallback = LeaveDialogCallback(mainActivity, 29)
            }
        }
        mainActivity.fragmentQueue().post(ClickAction(mainActivity, dest, "redeem_fragment", 3))
    }

    override fun onFailure(call: ApiCall<BaseResponse>, t: Throwable) {
        mainActivity.progressDialog?.cancel()
    }
}
