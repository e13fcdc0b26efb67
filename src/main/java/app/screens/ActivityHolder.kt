package app.screens

import app.lifecycle.ActivityLifecycleTracker
import com.instabug.library.tracking.InstabugInternalTrackingDelegate

/** The SDK's activity and component callbacks on the application, and whether they are registered. */
object ActivityHolder {
    @JvmField
    val callbacks = ActivityLifecycleTracker

    @JvmField
    @Volatile
    var registered = false

    /** The SDK's tracking of the activity in front. */
    @JvmStatic
    val instance: InstabugInternalTrackingDelegate
        get() = InstabugInternalTrackingDelegate.getInstance()
}
