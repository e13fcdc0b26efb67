/*
 * Keeps one screen node per activity in the shared screen tree, keyed by the activity's hashCode,
 * and updates it from Android's activity callbacks. Creation adds the node and registers fragment
 * callbacks on a FragmentActivity's support manager, resume and pause toggle it, and destruction
 * undoes both.
 */
package app.screens

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.instabug.library._InstabugActivity as UntrackedActivity
import app.core5.ScreenResumer

internal class ActivityScreensTracker(private val screensRoot: ListItemClickHandler) : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
        if (activity is UntrackedActivity) {
            return
        }
        screensRoot.container.getChild(activity.hashCode())?.deactivate()
    }
    override fun onActivityResumed(activity: Activity) {
        if (activity is UntrackedActivity) {
            return
        }
        // When no node was ever added for this id, the safe call does nothing.
        screensRoot.container.getChild(activity.hashCode())?.activate()
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (activity is UntrackedActivity) {
            return
        }
        val state = ScreenState(
            name = activity::class.java.simpleName,
            id = activity.hashCode(),
            className = activity::class.java.name,
        )
        ActivityRootScreen(
            state = state,
            fragmentManager = (activity as? FragmentActivity)?.supportFragmentManager,
        ).also {
            screensRoot.container.addChild(it)
            // The false argument keeps the callbacks to this manager's own fragments; nested
            // fragments are covered by callbacks that each fragment screen registers on its child
            // manager.
            it.fragmentManager?.let { fm -> it.fragmentCallbacks?.let { callbacks -> fm.registerFragmentLifecycleCallbacks(callbacks, false) } }
        }
    }
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is UntrackedActivity) {
            return
        }
        val res = screensRoot.container.getChild(activity.hashCode()) as? ActivityScreen
        res?.getChildren()?.forEach { child -> (child as? ActivityScreen)?.let { ScreenResumer.resume(it) } }
        // Unregistering before the node is removed stops the manager from calling back into a
        // screen that has left the tree.
        res?.fragmentManager?.let { fm -> res.fragmentCallbacks?.let { callbacks -> fm.unregisterFragmentLifecycleCallbacks(callbacks) } }
        screensRoot.removeChild(activity.hashCode())
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityStopped(activity: Activity) {}
}
