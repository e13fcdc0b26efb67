/*
 * Drives session monitoring. Lifecycle calls, configuration changes and analytics events are
 * queued on the "sr-monitor-exec" executor so they apply one after another, while file work on
 * stored data goes to the store's "sr-monitoring-store-exec" executor. Starting a session points
 * the directory provider at the session, builds its directory, installs fresh analytics and
 * subscribes to the screenshots event bus. Stopping reverses these steps and waits for the store
 * to shut down before building a session-less directory.
 */
package app.monitoring

import analytics.AnalyticsEvent
import androidx.camera.core.impl.L_2
import app.carwash.FileOperation
import app.clips.files.DirectoryOperation
import app.clips.files.LogProcessor
import app.executor.OrderedExecutor
import configurations.Configurations
import dialogs.LeaveDialogCallback
import events.SessionEventListener
import events.Subscription
import logging.SdkLogger
import app.analytics.ScreenshotsAnalyticsEventBus

// Provides monitoring controls
internal class SrMonitor(
    val executor: OrderedExecutor,
    val loggingMonitor: LoggingMonitor,
    val dataStore: MonitoringStore,
    val directoryProvider: ScreenshotLoader,
    private val screenshotsAnalyticsEventBus: ScreenshotsAnalyticsEventBus,
    configurationsProvider: Configurations,
    leaveDialogCallback: LeaveDialogCallback,
) : SessionEventListener<AnalyticsEvent> {

    /**
     * Kept so that a restarted session reuses the same subscription and stopSession can dispose of
     * it.
     */
    private var subscription: Subscription? = null

    var directory: MonitoringDirectory? = null

    var sessionId: String? = null
    /**
     * Seeded from configurations, and onSessionStarted checks it to decide whether to start
     * monitoring.
     */
    var enabled = configurationsProvider.monitoringEnabled

    init {
        executor.enqueue(L_2(28, this, leaveDialogCallback), "sr-monitor-exec")
    }

    fun onConfigurationsChanged(config: SrConfig) {
        executor.enqueue(L_2(27, this, config), "sr-monitor-exec")
    }

    override fun onEvent(event: AnalyticsEvent) {
        executor.enqueue(L_2(29, this, event), "sr-monitor-exec")
    }

    /** Monitors the started session while monitoring is enabled; either way its id is kept. */
    fun onSessionStarted(sessionId: String) {
        executor.enqueue({
            this.sessionId = sessionId
            if (enabled) startSession(sessionId)
        }, "sr-monitor-exec")
    }

    fun onFeatureDisabled() {
        executor.enqueue(SrMonitorTask(this, 2), "sr-monitor-exec")
    }

    /**
     * Runs on the caller's thread, not through the executor.
     */
    fun reportError(throwable: Throwable) {
        loggingMonitor.logError(throwable)
    }

    fun startSession(sessionId: String) {
        SdkLogger.debug("[Monitoring] Initializing monitoring components", TAG)
        directoryProvider.sessionId = sessionId
        directory = directoryProvider.createDirectory()
        SdkLogger.debug("[Monitoring] Initializing logging controller", TAG)
        loggingMonitor.analytics = SRAnalytics(sessionId)
        subscription = subscription ?: screenshotsAnalyticsEventBus.subscribe(this)
        // Throws if createDirectory returned null, which aborts the start after the analytics and
        // subscription have already been set.
        val currentDirectory = requireNotNull(directory)
        val operation = DirectoryOperation(3)
        val selector = LogProcessor(1)
        FileOperation(6, selector, operation).execute(currentDirectory)
        dataStore.executor.enqueue(L_2(sessionId, dataStore), "sr-monitoring-store-exec")
    }

    fun stopSession() {
        SdkLogger.debug("[Monitoring] Shutting down monitoring components", TAG)
        SdkLogger.debug("[Monitoring] Shutting down logging controller", TAG)
        loggingMonitor.analytics = null
        subscription?.dispose()
        subscription = null
        // Blocks until the store's shutdown task has run, so its cleanup finishes before this
        // monitor builds its new directory.
        dataStore.executor.submitOrdered("sr-monitoring-store-exec", DataStoreTask(dataStore, 0)).get()
        directoryProvider.sessionId = null
        val newDirectory = directoryProvider.createDirectory()
        directory = newDirectory
        newDirectory?.let { DirectoryOperation(1).execute(it) }
    }

    companion object {
        const val TAG = "IBG-SR"
    }
}
