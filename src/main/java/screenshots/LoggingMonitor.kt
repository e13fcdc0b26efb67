package screenshots

import android.app.Activity
import android.view.View

/** Watches whether the soft keyboard covers the activity's content. */
class LoggingMonitor {
    companion object {
        @JvmStatic
        fun findContentView(activity: Activity): View? = activity.findViewById(android.R.id.content)
    }
}
