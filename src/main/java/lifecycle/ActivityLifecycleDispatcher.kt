/*
 * Fans out each activity lifecycle event to every registered ActivityLifecycleListener. It
 * implements that same interface, so it can be used anywhere a single listener is expected.
 * Listeners are held only weakly, so registering one does not keep it alive; once it is
 * garbage-collected it stops receiving events without any removeCallback call. Every event method
 * follows one pattern: take the set's monitor, snapshot the set, then call the matching method on
 * each listener with the arguments unchanged. addCallback and removeCallback may run on any thread
 * at any time.
 */
package lifecycle

import android.app.Activity
import android.os.Bundle
import common.ActivityLifecycleState
import java.util.Collections
import java.util.WeakHashMap

internal class ActivityLifecycleDispatcher : ActivityLifecycleListener {
    /**
     * newSetFromMap turns the weak map into a Set whose membership follows the listeners' equals
     * and hashCode. synchronizedSet makes add and remove lock the wrapper itself, which is why
     * every dispatch method synchronizes on this same object. A listener with no strong reference
     * elsewhere can disappear between two events, so callers must keep their own reference to it.
     */
    private val activityLifecycleCallbacks =
        Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<ActivityLifecycleListener, Boolean>()))

    /**
     * Adding a listener that is already present, as judged by equals, leaves the set unchanged, so
     * that listener is still called once per event.
     */
    fun addCallback(callback: ActivityLifecycleListener) {
        activityLifecycleCallbacks.add(callback)
    }

    /**
     * Removing a listener that is absent or already collected does nothing; a removal from another
     * thread waits until any dispatch in progress has finished.
     */
    fun removeCallback(callback: ActivityLifecycleListener) {
        activityLifecycleCallbacks.remove(callback)
    }

    /**
     * Locking the wrapper set is the same monitor add and remove use, so other threads wait until
     * dispatch ends. The lock is re-entrant and dispatch walks a copy of the set, so a listener may
     * add or remove during its own callback; the change applies from the next event.
     * Callbacks run under the lock, so a slow one delays other threads. Dispatch order follows
     * WeakHashMap iteration and is not registration order.
     */
    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        lifecycleState: ActivityLifecycleState?
    ) = synchronized(activityLifecycleCallbacks) {
        // toList copies the listeners still alive, and each copied one stays strongly reachable
        // until the loop ends. An exception from one listener stops the loop, so the listeners
        // after it miss this event, and it propagates to the caller.
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityCreated(activity, savedInstanceState, lifecycleState)
        }
    }

    /**
     * Same pattern as onActivityCreated; the state is passed on as given, including null.
     */
    override fun onActivityStarted(
        activity: Activity,
        flashReplayActivityState: ActivityLifecycleState?
    ) = synchronized(activityLifecycleCallbacks) {
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityStarted(activity, flashReplayActivityState)
        }
    }

    /**
     * The caller's timestamp is forwarded unchanged, so every listener sees the same value for one
     * event.
     */
    override fun onActivityResumed(
        activity: Activity,
        savedInstanceState: Bundle?,
        lifecycleState: ActivityLifecycleState?,
        timestamp: Long
    ) = synchronized(activityLifecycleCallbacks) {
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityResumed(
                activity,
                savedInstanceState,
                lifecycleState,
                timestamp
            )
        }
    }

    /**
     * Focus changes take the same lock, so they never interleave with another event's dispatch
     * running on a different thread.
     */
    override fun onActivityFocusChanged(activity: Activity, hasFocus: Boolean) = synchronized(activityLifecycleCallbacks) {
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityFocusChanged(activity, hasFocus)
        }
    }

    override fun onActivityPaused(
        activity: Activity,
        lifecycleState: ActivityLifecycleState?
    ) = synchronized(activityLifecycleCallbacks) {
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityPaused(activity, lifecycleState)
        }
    }

    override fun onActivityStopped(
        activity: Activity,
        lifecycleState: ActivityLifecycleState?
    ) = synchronized(activityLifecycleCallbacks) {
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityStopped(activity, lifecycleState)
        }
    }

    /**
     * The pre-destroy event carries its own timestamp, separate from the one passed to
     * onActivityDestroyed.
     */
    override fun onActivityPreDestroyed(
        activity: Activity,
        lifecycleState: ActivityLifecycleState?,
        timestamp: Long
    ) = synchronized(activityLifecycleCallbacks) {
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityPreDestroyed(activity, lifecycleState, timestamp)
        }
    }

    override fun onActivityPostCreated(
        activity: Activity,
        lifecycleState: ActivityLifecycleState?
    ) = synchronized(activityLifecycleCallbacks) {
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityPostCreated(activity, lifecycleState)
        }
    }

    override fun onActivityPreStarted(
        activity: Activity,
        lifecycleState: ActivityLifecycleState?
    ) = synchronized(activityLifecycleCallbacks) {
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityPreStarted(activity, lifecycleState)
        }
    }

    override fun onActivityPostStarted(
        activity: Activity,
        flashReplayActivityState: ActivityLifecycleState?
    ) = synchronized(activityLifecycleCallbacks) {
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityPostStarted(activity, flashReplayActivityState)
        }
    }

    override fun onActivityPreSaved(
        activity: Activity,
        outState: Bundle?,
        lifecycleState: ActivityLifecycleState?,
        timestamp: Long
    ) = synchronized(activityLifecycleCallbacks) {
        // outState may be null here and is handed on as is; listeners must handle that case.
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityPreSaved(activity, outState, lifecycleState, timestamp)
        }
    }

    override fun onActivityPostResumed(
        activity: Activity,
        savedInstanceState: Bundle?,
        lifecycleState: ActivityLifecycleState?,
        timestamp: Long
    ) = synchronized(activityLifecycleCallbacks) {
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityPostResumed(activity, savedInstanceState, lifecycleState, timestamp)
        }
    }

    override fun onActivityPostStopped(
        activity: Activity,
        lifecycleState: ActivityLifecycleState?
    ) = synchronized(activityLifecycleCallbacks) {
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityPostStopped(activity, lifecycleState)
        }
    }

    override fun onActivityDestroyed(
        activity: Activity,
        lifecycleState: ActivityLifecycleState?,
        timestamp: Long
    ) = synchronized(activityLifecycleCallbacks) {
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityDestroyed(activity, lifecycleState, timestamp)
        }
    }

    /**
     * This overload without state or timestamp is dispatched only through its own call; neither
     * onActivityDestroyed overload forwards to the other.
     */
    override fun onActivityDestroyed(activity: Activity) = synchronized(activityLifecycleCallbacks) {
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivityDestroyed(activity)
        }
    }

    /**
     * The same Bundle instance goes to every listener, so anything one listener writes into it is
     * visible to the listeners called after it.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = synchronized(activityLifecycleCallbacks) {
        activityLifecycleCallbacks.toList().forEach { callback ->
            callback.onActivitySaveInstanceState(activity, outState)
        }
    }
}
