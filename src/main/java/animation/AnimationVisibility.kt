package animation

import android.app.Activity
import common.ActivityLifecycleState

/**
 * The native screen-loading repository: told of an activity's lifecycle steps, with the SDK's state
 * of the activity and, on resume, the time taken, to measure how long its screen takes to load.
 */
interface AnimationVisibility {
    fun onActivityCreated(activity: Activity, state: ActivityLifecycleState?)

    fun onActivityStarted(activity: Activity, state: ActivityLifecycleState?)

    fun onActivityResumed(activity: Activity, state: ActivityLifecycleState?, duration: Long)

    fun onActivityPaused(activity: Activity)

    fun onActivityStopped(activity: Activity, state: ActivityLifecycleState?)

    fun onActivityPreDestroyed(activity: Activity)

    fun onActivityDestroyed(activity: Activity, state: ActivityLifecycleState?)

    fun onActivityPostCreated(activity: Activity, state: ActivityLifecycleState?)

    fun onActivityPostStarted(activity: Activity, state: ActivityLifecycleState?)

    fun onActivityPostStopped(activity: Activity, state: ActivityLifecycleState?)

    fun onActivityPostResumed(activity: Activity, state: ActivityLifecycleState?, duration: Long)
}
