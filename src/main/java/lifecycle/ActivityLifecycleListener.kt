/*
 * Every callback has an empty body, so a callback that an implementer does not override does
 * nothing; some also carry a timestamp or a Bundle, and the lifecycle-state argument is nullable
 * wherever it appears.
 */
package lifecycle

import android.app.Activity
import android.os.Bundle
import common.ActivityLifecycleState

/**
 * Activity lifecycle events, each with the SDK's state of that activity where it has one. A
 * listener overrides the events it needs and ignores the others.
 */
internal interface ActivityLifecycleListener {
    fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?, lifecycleState: ActivityLifecycleState?) {}
    fun onActivityStarted(activity: Activity, flashReplayActivityState: ActivityLifecycleState?) {}
    /**
     * Besides the timestamp, this callback also takes a nullable savedInstanceState Bundle, with
     * the same parameters as onActivityPostResumed.
     */
    fun onActivityResumed(activity: Activity, savedInstanceState: Bundle?, lifecycleState: ActivityLifecycleState?, timestamp: Long) {}
    fun onActivityPostResumed(activity: Activity, savedInstanceState: Bundle?, lifecycleState: ActivityLifecycleState?, timestamp: Long) {}
    fun onActivityFocusChanged(activity: Activity, hasFocus: Boolean) {}
    fun onActivityPaused(activity: Activity, lifecycleState: ActivityLifecycleState?) {}
    fun onActivityStopped(activity: Activity, lifecycleState: ActivityLifecycleState?) {}
    fun onActivityPostStopped(activity: Activity, lifecycleState: ActivityLifecycleState?) {}
    fun onActivityPreDestroyed(activity: Activity, lifecycleState: ActivityLifecycleState?, timestamp: Long) {}
    fun onActivityPostCreated(activity: Activity, lifecycleState: ActivityLifecycleState?) {}
    fun onActivityPreStarted(activity: Activity, lifecycleState: ActivityLifecycleState?) {}
    fun onActivityPostStarted(activity: Activity, flashReplayActivityState: ActivityLifecycleState?) {}
    fun onActivityPreSaved(activity: Activity, outState: Bundle?, lifecycleState: ActivityLifecycleState?, timestamp: Long) {}
    fun onActivityDestroyed(activity: Activity) {}
    /**
     * There are two onActivityDestroyed overloads, so overriding one leaves the other's empty
     * default in force.
     */
    fun onActivityDestroyed(activity: Activity, lifecycleState: ActivityLifecycleState?, timestamp: Long) {}
    /**
     * Unlike onActivityPreSaved, outState here is non-null, and no lifecycle state or timestamp is
     * passed.
     */
    fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
