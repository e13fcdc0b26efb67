package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle
import app.core3.ActivityProvider
import app.di.factory.CoreRegistry
import app.di.factory.CoreServices
import app.screens.ContinueAction
import app.task2.SdkTask
import app.executor.ExecutorHelper
import app.screens.ConsentConfig
import app.task.TaskRunnable
import app.util3.ConnectivityChecker
import events.FlagEvent
import events.ResumeEvent
import rating.RatingDialogClosedTask
import rating.RatingDialogShownTask
import session.factory.ServiceLocator

object ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks,
    ComponentCallbacks2 {

    @JvmField
    var sessionPending = true

    override fun onActivityResumed(activity: Activity) {
        step("ACTIVITY_RESUMED", activity)
        // ResumeEvent goes out once per pending session; stop() and onTrimMemory set the flag
        // again so the next resume dispatches it anew.
        if (sessionPending) {
            EventDispatcher.dispatch(ResumeEvent(), false)
            sessionPending = false
            // The app came to the foreground: the fatal hangs' feature wakes, and its detector starts if the features turned it on.
            ExecutorHelper.execute { app.lorsarix.di.LorsaRixServiceLocator.coordinator.wake() }
        }
        val controller = ServiceLocator.sessionManagerLazy.value
        // simpleName is null for anonymous classes, which then never match.
        val className = activity::class.simpleName
        // Monotonic microseconds, e.g. 5_000_000_000 ns gives 5_000_000 µs.
        val nowMicros = System.nanoTime() / 1000
        // Play Core hosts the rating dialog in this activity
        if (className != null && className.trim() == "PlayCoreDialogWrapperActivity") {
            val task = RatingDialogShownTask(controller, nowMicros, 0)
            ExecutorHelper.submit(TaskRunnable(controller, task), "RATING_DIALOG_EXECUTOR")
        }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        val controller = ServiceLocator.sessionManagerLazy.value
        controller.executor.execute(TaskRunnable(25, controller, activity))
        step("ACTIVITY_CREATED", activity)
    }

    /** The activity's change is a user step, logged on the steps' executor. */
    private fun step(status: String, activity: Activity) {
        ExecutorHelper.getNamedExecutor("steps-executor").execute {
            SdkTask(ContinueAction(CoreServices.userStepsLogger.value, 0), status, activity::class.java.simpleName, 2).call()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        step("ACTIVITY_DESTROYED", activity)
        val controller = ServiceLocator.sessionManagerLazy.value
        val className = activity::class.simpleName
        val nowMicros = System.nanoTime() / 1000
        // Wall-clock microseconds, e.g. 1_700 ms gives 1_700_000.
        val wallMicros = System.currentTimeMillis() * 1000
        // Play Core hosts the rating dialog in this activity
        if (className != null && className.trim() == "PlayCoreDialogWrapperActivity") {
            val task = RatingDialogClosedTask(controller, nowMicros, wallMicros)
            ExecutorHelper.submit(TaskRunnable(controller, task), "RATING_DIALOG_EXECUTOR")
        }
        stopIfIdle()
    }

    private fun stopIfIdle() {
        val codec = CoreRegistry.codec
        // Stops only when consent state is 0, a context is available and the device is connected;
        // a null context skips the stop.
        if (ConsentConfig.settings.consent.state == 0) {
            ActivityProvider.getContext()?.let {
                if (ConnectivityChecker.isConnected(it)) {
                    stop()
                }
            }
        }
    }

    private fun stop() {
        EventDispatcher.dispatch(FlagEvent(false), false)
        sessionPending = true
        // The app went to the background: the fatal hangs' feature sleeps, dropping its detector for a fresh one at the next wake.
        app.lorsarix.di.LorsaRixServiceLocator.coordinator.sleep()
    }

    override fun onActivityStarted(activity: Activity) {
        step("ACTIVITY_STARTED", activity)
    }
    override fun onActivityPaused(activity: Activity) {
        step("ACTIVITY_PAUSED", activity)
    }
    override fun onActivityStopped(activity: Activity) {
        step("ACTIVITY_STOPPED", activity)
        stopIfIdle()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onConfigurationChanged(newConfig: Configuration) {}
    override fun onLowMemory() {
    }

    /**
     * A trim level at or above UI_HIDDEN ends the session the same way stop() does.
     */
    override fun onTrimMemory(level: Int) {
        if (level < ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) return
        EventDispatcher.dispatch(FlagEvent(false), false)
        sessionPending = true
        app.lorsarix.di.LorsaRixServiceLocator.coordinator.sleep()
    }
}
