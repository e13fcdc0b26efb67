/*
 * Starts and stops a fatal-hang detector thread from lifecycle callbacks and feature events.
 * Lazies from LorsaRixFactory supply the configurations handler, the settings and a repro task,
 * and the repro task is given the settings again after each configuration change. A detector runs
 * only while hangs are enabled, none exists yet and an activity has started; sleep, stop and a
 * disabled refresh interrupt it and clear the field. A LifecycleOpNone event instead queues a
 * crash-report task on the CRASH executor.
 */
package app.lorsarix

import android.content.Context
import apm.locator.ServiceLocator
import app.background.CleanupTask
import app.background.ReproTask
import app.callbacks.CallbackLambda
import com.instabug.library.core.InstabugCore as FeatureFlags
import app.executor.ExecutorHelper
import app.lorsarix.cache.LorsaRixRepository
import app.lorsarix.cache.LorsaRixRepositoryImpl
import app.lorsarix.di.LorsaRixServiceLocator
import app.lorsarix.settings.LorsaRixSettings
import app.lorsarix.settings.LorsaRixSettingsImpl
import app.features.ActivityLifecycleState
import app.features.DirectoryProvider
import app.features.FeatureEvent
import app.features.FeaturesFetchedEvent
import app.features.LifecycleOpNone
import app.lifecycle.LifecycleListener
import app.repro.ConfigurationsHandlerDelegate
import java.lang.ref.WeakReference

class LorsaRixCoordinator : LifecycleListener {

    val eventsLazy = lazy(LorsaRixFactory.configHolder)
    val settingsLazy = lazy(LorsaRixFactory.settingsProvider)
    val syncerLazy = lazy(LorsaRixFactory.detectorFactory)

    /**
     * Null when no detector runs; every shutdown path clears it so the next start builds a new
     * Thread, since a started Thread cannot be started again.
     */
    var detectorThread: LorsaRixDetector? = null

    val hangCallback = CallbackLambda(this, 8)

    companion object {
        @JvmStatic
        fun triggerCrashReport() {
            // Locking on the class name string makes concurrent calls run one at a time.
            synchronized(LorsaRixCoordinator::class.java.name) {
                val repository: LorsaRixRepository
                // Reuses the cached repository instance or stores a new one
                synchronized(LorsaRixServiceLocator) {
                    val key = LorsaRixRepository::class.toString()
                    var instance = LorsaRixServiceLocator.getStoredObject(key)
                    // Only a WeakReference is kept, so the lookup can yield null after collection,
                    // and a fresh instance is then stored.
                    if (instance == null) {
                        instance = LorsaRixRepositoryImpl()
                        LorsaRixServiceLocator.objectsMap[key] = WeakReference(instance)
                    }
                    repository = instance as LorsaRixRepository
                }
                ExecutorHelper.getNamedExecutor("CRASH")
                    .execute(tasks.BackgroundTask(repository as LorsaRixRepositoryImpl, 21))
            }
        }
    }

    override fun wake() {
        startDetector()
    }

    override fun initialize(context: Context) {
        (eventsLazy.value as ConfigurationsHandlerDelegate).migrateLegacyPrefs()
        (syncerLazy.value as ReproTask).onConfigurationsChanged(getSettings())
    }

    override fun sleep() {
        detectorThread?.interrupt()
        detectorThread = null
    }

    override fun start(context: Context) {
        ExecutorHelper.executeInBackground(
            tasks.BackgroundTask(this, 7)
        )
    }

    override fun stop() {
        detectorThread?.interrupt()
        detectorThread = null
    }

    fun getSettings(): LorsaRixSettings {
        return settingsLazy.value as LorsaRixSettings
    }

    /**
     * When disabled, the thread is interrupted and a CleanupTask is queued; a null thread pool
     * skips the cleanup.
     */
    fun refreshDetector() {
        (syncerLazy.value as ReproTask).onConfigurationsChanged(getSettings())

        if ((getSettings() as LorsaRixSettingsImpl).isEnabled()) {
            startDetector()
            return
        }

        detectorThread?.interrupt()
        detectorThread = null

        ExecutorHelper.getInstance().threadPool
            ?.execute(CleanupTask(7))
    }

    /**
     * Example: hangs enabled and no thread but zero started activities starts nothing; a later
     * ActivityLifecycleState event retries through refreshDetector.
     */
    fun startDetector() {
        if ((getSettings() as LorsaRixSettingsImpl).isEnabled() &&
            detectorThread == null &&
            FeatureFlags.getStartedActivitiesCount() > 0
        ) {
            val callback = this.hangCallback

            detectorThread = LorsaRixDetector(callback).also {
                it.start()
            }
        }
    }

    override fun onEvent(event: FeatureEvent) {
        // The report is only sent when hangs are enabled.
        if (event == LifecycleOpNone) {
            ServiceLocator.logWarning("Fatal hangs received network activated event")
            if ((getSettings() as LorsaRixSettingsImpl).isEnabled()) {
                triggerCrashReport()
            }
            return
        }

        // Configuration changes reach the handler and the repro task but leave the detector as it
        // is.
        if (event is DirectoryProvider) {
            (eventsLazy.value as ConfigurationsHandlerDelegate)
                .handleConfigurationsChanged(event.changes)

            (syncerLazy.value as ReproTask)
                .onConfigurationsChanged(getSettings())
            return
        }

        // refreshDetector runs only after the response is handled, so it reads the settings
        // afterwards.
        if (event is FeaturesFetchedEvent) {
            (eventsLazy.value as ConfigurationsHandlerDelegate)
                .handleConfiguration(event.response)

            refreshDetector()
            return
        }

        if (event is ActivityLifecycleState) {
            refreshDetector()
        }
    }
}
