package core

import android.app.Application
import app.background.BackgroundTask
import app.background.StartupTask
import app.core3.FeatureState
import app.di.factory.ServiceFactory
import app.dispatch5.TaskRunnable
import app.executor.ExecutorHelper
import app.lifecycle.ActivityLifecycleTracker
import app.screens.ActivityHolder
import app.screens.ConsentConfig
import app.util2.SessionConfig
import crash.CrashHandler
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import android.content.Context
import com.bumptech.glide.e_2
import com.instabug.library.tracking.InstabugInternalTrackingDelegate
import invoker.InvocationController

/**
 * Builds the in-app SDK for the application: with an app token it opens the SDK's database,
 * installs the crash handler and sends the stored crashes, and builds the SDK (TaskRunnable 9),
 * which registers the session tracking callbacks and runs the start-up tasks
 * (folders, start-up profile, app locales, features sync, the ANRs the system recorded) on the SDK's pool; an empty token ends
 * the build with a log line.
 */
class SdkBuilder(@JvmField val application: Application, @JvmField val applicationToken: String?) {
    val context: Context get() = application

    /** Codes of the deprecated calls the app made before the build. */
    @JvmField val pendingApiUsages = ArrayList<Int>()
    @JvmField var extraSettings: Map<String, String>? = null
    @JvmField val options = LinkedHashMap<String, Any?>()

    /** The repro configurations the app set (which report types get repro steps), if any. */
    @JvmField var configurations: com.instabug.library.ReproConfigurations? = null

    fun build() {
        val token = applicationToken
        if (token == null || token.trim { it <= ' ' }.isEmpty()) {
            e_2.x("IBG-Core", "Invalid application token. Abort building the SDK")
            return
        }
        SessionConfig.getInstance().appToken = token
        // The SDK's database (reports' attachments, ANRs) opens; crashes are caught from here on, and
        // those a crash left stored go up now.
        DatabaseManager.init(application)
        // The library knows the application as its content provider would tell it: its I/O pool and network jobs (the
        // chat's cache and message uploads) run only then.
        com.instabug.library.internal.contentprovider.InstabugApplicationProvider.init(application)
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(Thread.getDefaultUncaughtExceptionHandler()))
        ExecutorHelper.execute(BackgroundTask(3))
        // The build itself (TaskRunnable 9: plugins, state, components, start-up tasks) runs before the
        // first activity starts, so the session tracker counts it.
        TaskRunnable(9, this, FeatureState.ENABLED).run()
    }

    /** An enabled SDK runs its start-up tasks and may be invoked (its invokers start). */
    fun finishBuild(enabled: Boolean) {
        if (!enabled) return
        for (type in intArrayOf(0, 1, 3, 4)) {
            ExecutorHelper.execute(StartupTask(application, type))
        }
        ExecutorHelper.execute { app.anr2.ExitInfoAnrs.report(application) }
        // The early crashes' feature starts: it sends the crashes caught early in start-up, or clears them when off.
        app.crashlocator.CrashServiceLocator.earlyCrashController.onStart(application)
        // The fatal hangs' feature starts: it sends the hangs kept from before; the features response turns its detector on.
        app.lorsarix.di.LorsaRixServiceLocator.coordinator.run { initialize(application); start(application) }
        // The non-fatals' feature is set up: the SDK's own errors reported from here on are kept in sdk.db's non_fatal.
        nonfatalservice.NonFatalServiceLocator.setUp(null)
        // The SDK hears the network come back (NetworkMonitor's callback posts it to app.util3.EventBus).
        app.network.NetworkMonitor.register(application)
        // Session replay starts: it hears the features and the v3 sessions from here on.
        replay.ReplayRegistry.startController()
        // The APM starts: its session, and the cold launch followed to the first activity's start.
        apm.locator.ServiceLocator.startApm(application)
        InvocationController.getInstance().setEnabled(true)
        // The SDK's server is asked for the device's first-seen time and the report categories.
        capture.settings.CaptureConfig.getInstance().initWithCurrentContext(false)
        app.sync.ReportCategoriesTask.getInstance()?.performWork()
    }

    /** The started-activity count is registered first, so the tracker reads it already updated. */
    fun registerComponents() {
        application.registerActivityLifecycleCallbacks(ConsentConfig)
        application.registerActivityLifecycleCallbacks(ActivityLifecycleTracker)
        application.registerComponentCallbacks(ActivityLifecycleTracker)
        // The screen tree (ServiceFactory 17): each activity's screen and its fragments' states as repro steps.
        application.registerActivityLifecycleCallbacks(ServiceFactory.FACTORY_17() as Application.ActivityLifecycleCallbacks)
        InstabugInternalTrackingDelegate.init(application)
        ActivityHolder.registered = true
    }
}
