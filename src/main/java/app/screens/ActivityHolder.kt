package app.screens

import app.lifecycle.ActivityLifecycleTracker

/** The SDK's activity and component callbacks on the application, and whether they are registered. */
object ActivityHolder {
    @JvmField
    val callbacks = ActivityLifecycleTracker

    @JvmField
    @Volatile
    var registered = false
}
