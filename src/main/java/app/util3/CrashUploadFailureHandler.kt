package app.util3

import android.app.Activity
import android.graphics.Rect
import android.view.View

/** Finds the views a screenshot must not show: each shown view with one of the ids, and where it is in the window. */
object CrashUploadFailureHandler {
    @JvmStatic
    fun collectIgnoredViews(activity: Activity, ids: IntArray): HashMap<View, Rect> {
        val views = HashMap<View, Rect>()
        for (id in ids) {
            val view = activity.findViewById<View>(id) ?: continue
            if (view.visibility != View.VISIBLE) continue
            val location = IntArray(2)
            view.getLocationInWindow(location)
            views[view] = Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
        }
        return views
    }
}
