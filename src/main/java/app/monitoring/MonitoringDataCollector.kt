/*
 * Serves stored monitoring analytics to the session-data pipeline. Collecting blocks the caller
 * until a retrieval task has run on the store's ordered executor. Dropping only queues a deletion
 * on that same executor and returns at once. Because both use the same executor name, reads and
 * deletes run in the order they were submitted.
 */
package app.monitoring

import androidx.camera.core.impl.L_2
import app.clips.files.FileIdFilter
import app.report.model.ReportBatch
import crash.CrashCallbacks
import logging.SdkLogger
import payload.SessionPayload
import reader.DataReader
import retrieval.RetrieveCallable
import sessiondata.SessionDataListener

internal class MonitoringDataCollector(
    private val dataStore: MonitoringStore,
    private val crashCallbacks: CrashCallbacks,
) : SessionDataListener {
    /**
     * Always null, so this listener contributes no report batches.
     */
    override fun batchFor(sessionId: String): ReportBatch? {
        return null
    }

    override fun collectSessionData(sessionsIds: ArrayList<String>): Map<String, SessionPayload> {
        SdkLogger.info(
            "[Monitoring] Collecting session data for sessions $sessionsIds",
            SrMonitor.TAG,
        )
        val reader = DataReader(20, false)
        val selector = FileIdFilter(sessionsIds)
        // get() blocks the calling thread until retrieval completes and rethrows any failure the
        // task raised.
        val contents = dataStore.executor.submitOrdered(
            "sr-monitoring-store-exec",
            RetrieveCallable(reader, selector, dataStore, 1),
        ).get()

        // Null entries are skipped, and when two analytics share a session id, associate keeps the
        // later one.
        return contents.filterNotNull()
            .associate { analytics ->
                analytics.sessionId to SessionPayload("sra", crashCallbacks.wrapInPayload(analytics))
            }
    }

    override fun dropSessionData(sessionsIds: List<String>) {
        SdkLogger.info(
            "[Monitoring] Dropping session data for sessions $sessionsIds",
            SrMonitor.TAG,
        )
        val selector = FileIdFilter(sessionsIds)
        dataStore.executor.enqueue(L_2(24, selector, dataStore), "sr-monitoring-store-exec")
    }
}
