package app.monitoring

import app.carwash.FeedImageLoader
import app.carwash.FileOperation
import app.clips.files.SessionEntrySelector
import app.dispatch5.TaskRunnable
import logging.SdkLogger
import java.util.concurrent.TimeUnit

/**
 * Flush task for [SRAnalytics]. Mode 0 schedules a debounced flush through the data store;
 * mode 1 writes the analytics into the analytics file of its session directory.
 */
internal class SrFlushTask private constructor(
    private val mode: Int,
    private val dataStore: MonitoringStore,
    private val analytics: SRAnalytics,
) : Runnable {

    /** Schedules a debounced flush of [analytics] unless one is still pending. */
    constructor(dataStore: MonitoringStore, analytics: SRAnalytics) : this(
        mode = 0,
        dataStore = dataStore,
        analytics = analytics,
    )

    /** Writes [analytics] into the analytics file of its session directory. */
    constructor(analytics: SRAnalytics, dataStore: MonitoringStore) : this(
        mode = 1,
        dataStore = dataStore,
        analytics = analytics,
    )

    override fun run() {
        when (mode) {
            0 -> {
                val debouncer = dataStore.debouncer
                val flushAction = dataStore.flushAction
                // The value is replaced on every call, even when no new flush is scheduled, so
                // calls made while a flush is pending only update what that flush will hold.
                debouncer.latestValue.set(analytics)
                val pending = debouncer.pendingFuture
                // Only schedule a new flush when none is pending
                if (pending == null || pending.isDone) {
                    // The flush runs 3000 ms after the first call of a burst. Later calls inside
                    // that window never push it back.
                    debouncer.pendingFuture = debouncer.scheduler.schedule(
                        TaskRunnable(19, debouncer, flushAction),
                        3000L,
                        TimeUnit.MILLISECONDS,
                    )
                }
            }
            else -> {
                SdkLogger.debug("[Monitoring] Flushing monitoring data to data store", SrMonitor.TAG)
                val analyticsWriter = FeedImageLoader(7, AnalyticsFileResolver(), analytics)
                val sessionSelector = SessionEntrySelector(analytics.sessionId)
                // Nothing is written while the store has no directory.
                dataStore.directory?.let { FileOperation(6, sessionSelector, analyticsWriter).execute(it) }
            }
        }
    }
}
