package app.main.actions

import com.torlarel.app.activity.MainActivity
import com.torlarel.app.feed.model.PostModalResponse
import com.torlarel.app.fragment.PostModalListener
import com.torlarel.app.model.DiscountsFeedResponse
import com.torlarel.app.model.RouteInfo

/**
 * The modal that gates a discount's clip: its answer changes the clip, with the animation, and
 * opens the route it names; closing it or taking its dismiss route leaves the clip as it was.
 */
class DiscountFeedDialogAction(
    private val activity: MainActivity,
    private val feedItem: DiscountsFeedResponse.FeedItem,
    private val clipped: Boolean
) : PostModalListener {
    override fun onClose() = activity.onClose()

    override fun onRouteSelected(route: RouteInfo?) = activity.openRoute(route)

    override fun onModalResponse(response: PostModalResponse?) {
        MainActivity.updateClipStatus(activity, !clipped, feedItem, true)
        response?.let { activity.handlePostModalResponse(it) }
    }
}
