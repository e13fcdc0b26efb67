/*
 * Tracks one activity instance through its recreation. Start and destroy events for that instance
 * set flags, and a later pause of any activity asks RecreateReflection to queue the old instance's
 * stop, at most once. The token compared is currentlyRecreatingToken, which is set from outside
 * and cleared once the stop is queued.
 */
package app.activity.restart

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Watches the activity being recreated: once it is destroyed without having started again, its
 * pause queues the stop that the relaunch would otherwise skip.
 */
internal class RecreateLifecycleCallbacks(private var activity: Activity?) : Application.ActivityLifecycleCallbacks {
    var currentlyRecreatingToken: Any? = null
    /**
     * Kept because the activity reference is nulled on destroy; queueOnStop compares the paused
     * activity's hash with this value.
     */
    private val recreatingHash = activity.hashCode()
    private var started = false
    private var destroyed = false
    private var stopQueued = false

    override fun onActivityStarted(activity: Activity) {
        if (this.activity === activity) started = true
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity === activity) {
            this.activity = null
            destroyed = true
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (destroyed && !stopQueued && !started && RecreateReflection.queueOnStop(currentlyRecreatingToken, recreatingHash, activity)) {
            stopQueued = true
            currentlyRecreatingToken = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
