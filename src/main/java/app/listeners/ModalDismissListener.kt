package app.listeners

import com.torlarel.app.activity.MainActivity
import com.torlarel.app.feed.model.PostModalResponse
import com.torlarel.app.fragment.PostModalListener
import com.torlarel.app.model.RouteInfo

/**
 * The listener of a modal opened by its id ([kind] 4): closing it goes back, a route it names is
 * opened, and its answer is handled by the main screen.
 */
class ModalDismissListener(private val activity: MainActivity, @JvmField val kind: Int) : PostModalListener {
    override fun onClose() = activity.onClose()

    override fun onRouteSelected(route: RouteInfo?) = activity.openRoute(route)

    override fun onModalResponse(response: PostModalResponse?) {
        response?.let { activity.handlePostModalResponse(it) }
    }
}
