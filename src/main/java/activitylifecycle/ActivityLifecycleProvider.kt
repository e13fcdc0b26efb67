package activitylifecycle

import lifecycle.ActivityLifecycleDispatcher

/** Holds the one activity lifecycle dispatcher that the APM's screen features add their listeners to. */
object ActivityLifecycleProvider {
    private val dispatcher = ActivityLifecycleDispatcher()

    @JvmStatic
    internal fun getDispatcher(): ActivityLifecycleDispatcher = dispatcher
}
