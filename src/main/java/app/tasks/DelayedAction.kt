package app.tasks

import android.app.Application
import app.activity.restart.RecreateLifecycleCallbacks
import app.report.model.ReportItem
import norlavo.SessionLogStore

/**
 * Posted steps, by kind: of an activity's relaunch, 7 marks the token being recreated, 8 unregisters
 * the callbacks; 27 stores a log in the session replay's log store.
 */
class DelayedAction(private val kind: Int, private val first: Any?, private val second: Any?, flag: Boolean) : Runnable {
    override fun run() {
        when (kind) {
            7 -> (first as RecreateLifecycleCallbacks).currentlyRecreatingToken = second
            27 -> (first as SessionLogStore).storeLog(second as ReportItem)
            else -> (first as Application).unregisterActivityLifecycleCallbacks(second as Application.ActivityLifecycleCallbacks)
        }
    }
}
