/*
 * Forwards activity lifecycle events to an AnimationVisibility repository for screen-loading
 * measurement. Each callback hands its work to the executor, and the enablement check runs inside
 * that task, so it sees the configuration at execution time rather than when the event arrived.
 * LoginRepository activities are skipped, and so is every activity while the APM provider
 * disallows screen loading. Below API 29, destruction also posts a pre-destroy notice to a
 * handler, outside the executor and without the check.
 */
package app.screenloading

import app.apm.ApmConfigProvider
import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Handler
import com.instabug.library._InstabugActivity as LoginRepository
import apm.logging.ApmLogger
import survey.ui.TextEncoder
import common.ActivityLifecycleState
import lifecycle.ActivityLifecycleListener
import java.util.concurrent.Executor
import animation.AnimationVisibility

internal class ScreenLoadingCallbacks(
    private val executor: Executor,
    private val handlerProvider: TextEncoder,
    private val appState: ApmConfigProvider,
    private val nativeScreenLoadingRepo: AnimationVisibility,
    private val loadingRepo: ApmLogger
) : ActivityLifecycleListener {

    /**
     * Both conditions must hold; the type test comes first, so the provider is not queried for
     * LoginRepository activities.
     */
    private fun isScreenLoadingEnabled(activity: Activity): Boolean {
        return activity !is LoginRepository && appState.isScreenLoadingAllowed()
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
        state: ActivityLifecycleState?
    ) {
        executor.execute {
            if (isScreenLoadingEnabled(activity)) {
                nativeScreenLoadingRepo.onActivityCreated(activity, state)
            }
        }
    }

    override fun onActivityStarted(activity: Activity, state: ActivityLifecycleState?) {
        executor.execute {
            if (isScreenLoadingEnabled(activity)) {
                nativeScreenLoadingRepo.onActivityStarted(activity, state)
            }
        }
    }

    override fun onActivityResumed(
        activity: Activity,
        savedInstanceState: Bundle?,
        state: ActivityLifecycleState?,
        duration: Long
    ) {
        executor.execute {
            if (isScreenLoadingEnabled(activity)) {
                // The resume duration is passed through unchanged; savedInstanceState is not
                // forwarded.
                nativeScreenLoadingRepo.onActivityResumed(activity, state, duration)
            }
        }
    }

    override fun onActivityPaused(
        activity: Activity,
        state: ActivityLifecycleState?
    ) {
        executor.execute {
            if (isScreenLoadingEnabled(activity)) {
                // Only the activity is forwarded; the lifecycle state is dropped for pauses.
                nativeScreenLoadingRepo.onActivityPaused(activity)
            }
        }
    }

    override fun onActivityStopped(
        activity: Activity,
        state: ActivityLifecycleState?
    ) {
        executor.execute {
            if (isScreenLoadingEnabled(activity)) {
                nativeScreenLoadingRepo.onActivityStopped(activity, state)
            }
        }
    }

    override fun onActivityDestroyed(
        activity: Activity,
        state: ActivityLifecycleState?,
        creationTime: Long
    ) {
        // Below API 29, run this ahead of any pending messages on the handler.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // A fresh handler is requested on each call; the cast throws ClassCastException if the
            // provider returns something else.
            val handler = handlerProvider.create() as Handler
            // This task runs on the handler's thread with no enablement check, and nothing here
            // orders it against the executor task below, so the pre-destroy notice can reach the
            // repository before or after onActivityDestroyed.
            handler.postAtFrontOfQueue {
                nativeScreenLoadingRepo.onActivityPreDestroyed(activity)
            }
        }
        // Runs on every API level, after the handler post has been queued when that branch
        // applies.
        executor.execute {
            if (isScreenLoadingEnabled(activity)) {
                nativeScreenLoadingRepo.onActivityDestroyed(activity, state)
            }
        }
    }

    override fun onActivityPostCreated(activity: Activity, state: ActivityLifecycleState?) {
        executor.execute {
            if (isScreenLoadingEnabled(activity)) {
                nativeScreenLoadingRepo.onActivityPostCreated(activity, state)
            }
        }
    }

    override fun onActivityPostStarted(activity: Activity, state: ActivityLifecycleState?) {
        executor.execute {
            if (isScreenLoadingEnabled(activity)) {
                nativeScreenLoadingRepo.onActivityPostStarted(activity, state)
            }
        }
    }

    override fun onActivityPostStopped(activity: Activity, state: ActivityLifecycleState?) {
        executor.execute {
            if (isScreenLoadingEnabled(activity)) {
                nativeScreenLoadingRepo.onActivityPostStopped(activity, state)
            }
        }
    }

    override fun onActivityPostResumed(
        activity: Activity,
        savedInstanceState: Bundle?,
        state: ActivityLifecycleState?,
        duration: Long
    ) {
        executor.execute {
            if (isScreenLoadingEnabled(activity)) {
                nativeScreenLoadingRepo.onActivityPostResumed(activity, state, duration)
            }
        }
    }

}
