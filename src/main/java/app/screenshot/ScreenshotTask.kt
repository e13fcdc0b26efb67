package app.screenshot

import android.app.Activity
import app.dialogs.LeaveDialogCallback
import java.lang.ref.WeakReference

/**
 * A screenshot of an activity to be taken (BackgroundTask kind 3): the activity's reference, who
 * hears of a failure, the collector of the activity's windows' views, and who captures it.
 */
interface ScreenshotTask {
    val holder: ActivityHolder
    val callback: Callback
    val dialogCallback: LeaveDialogCallback
    val presenter: Presenter

    class ActivityHolder(@JvmField val ref: WeakReference<Activity>?)

    interface Callback {
        fun fail(error: Exception)
    }

    interface Presenter {
        /** [request] holds the callback, this capture and the future of the collected views. */
        fun startCapture(activity: Activity, request: Any)
    }
}
