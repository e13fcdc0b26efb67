/*
 * Fetches a modal by id for a gated feed item, sending coordinates when the caller supplied them.
 * On a successful response it logs a "Modal View" event and pushes a PostModalFragment. That
 * fragment is wired with a DiscountFeedDialogAction for the same feed item and clip state, and
 * with a MainActivityResultHandler of type 2, which navigates to a returned route. Any other
 * response calls updateClipStatus with the clipped flag inverted.
 */
package app.main.actions

import com.torlarel.app.activity.MainActivity
import com.torlarel.app.dialog.ModalData
import com.torlarel.app.fragment.PostModalFragment
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.DiscountsFeedResponse
import app.core2.TransitionType
import app.network.SuccessResponse
import app.network.RtService
import app.util3.EventTracker

class GatedModalCoroutine( val activity: MainActivity, val modalId:String,val latitude: Float?,val longitude:Float?, val clipped:Boolean,val feedItem: DiscountsFeedResponse.FeedItem) {


    suspend fun run() {
           activity.binding

               // getModal suspends, so run must be called from a coroutine; DiscountFeedListener
               // launches it on the activity's lifecycleScope.
               when (val response = RtService.rtService.getModal(modalId,latitude,longitude)) {
                   is SuccessResponse<*> -> {
                       EventTracker.logEvent(
                           "Modal View",
                           mapOf(
                               "modal_id" to modalId
                           )
                       )
                       PostModalFragment(
                           DiscountFeedDialogAction( activity, feedItem,clipped),
                           (response.data as BaseResponse2<*>).data as ModalData,
                           MainActivityResultHandler(activity,2)
                       ).let {
                           activity.pushFragment(it, "modal_fragmnet", TransitionType.SlideUp_Hold)
                       }
                   }

               else -> {
                  MainActivity.updateClipStatus(activity,(!clipped),feedItem,false)
               }
            }
    }

}
