package app.tasks

import android.app.Application
import app.activity.restart.RecreateLifecycleCallbacks

/** Posted steps of an activity's relaunch, by kind: 7 marks the token being recreated, 8 unregisters the callbacks. */
class DelayedAction(private val kind: Int, private val first: Any?, private val second: Any?, flag: Boolean) : Runnable {
    override fun run() {
        when (kind) {
            7 -> (first as RecreateLifecycleCallbacks).currentlyRecreatingToken = second
            else -> (first as Application).unregisterActivityLifecycleCallbacks(second as Application.ActivityLifecycleCallbacks)
        }
    }
}
