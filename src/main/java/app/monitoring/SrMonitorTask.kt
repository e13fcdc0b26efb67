/*
 * Applies one monitor state change per run, chosen by mode: 0 handles a session end, 1 cleanses
 * stored data, and any other mode handles the feature being disabled. It reads and writes the
 * monitor's fields directly.
 */
package app.monitoring

import logging.SdkLogger
import work.StoreRunnable

/**
 * Async task for [SrMonitor] state transitions.
 */
internal class SrMonitorTask(
    private val monitor: SrMonitor,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                SdkLogger.debug("[Monitoring] Session ended", SrMonitor.TAG)
                // Cleared even when monitoring is disabled.
                monitor.sessionId = null

                // Only an enabled monitor holds session state that needs resetting.
                if (monitor.enabled) {
                    monitor.run {
                        directoryProvider.sessionId = null
                        directory = directoryProvider.createDirectory()
                        dataStore.executor.enqueue(StoreRunnable(dataStore, 29), "sr-monitoring-store-exec")
                        SdkLogger.debug("[Monitoring] Shutting down logging controller", SrMonitor.TAG)
                        loggingMonitor.analytics = null
                    }
                }
            }
            1 -> {
                SdkLogger.debug("[Monitoring] Cleansing monitoring data", SrMonitor.TAG)
                val dataStore = monitor.dataStore
                // The returned future is not awaited, so this run can finish before the cleanse
                // does.
                dataStore.executor.submitOrdered(
                    "sr-monitoring-store-exec",
                    DataStoreTask(dataStore, 1),
                )
            }
            else -> {
                SdkLogger.debug("[Monitoring] SR got disabled", SrMonitor.TAG)

                monitor.sessionId = null
                // stopSession blocks on the data store shutdown before this task returns.
                monitor.stopSession()
            }
        }
    }
}
