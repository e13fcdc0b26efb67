package norlavo

import app.clips.files.Operation as FileOperation
import app.executor.OrderedExecutor
import app.monitoring.LoggingMonitor
import app.report.model.ReportItem
import app.util3.ResultLogger

internal class SessionLogStore(
    val executor: OrderedExecutor,
    private val filesDirectory: SessionStorage,
    private val loggingController: LoggingController,
    private val loggingMonitor: LoggingMonitor
) {

    /**
     * Stores a log to disk if the logging state allows it
     * @param log: log to be saved to file
     * @return whether the log was stored
     */
    fun storeLog(log: ReportItem): Boolean {
        // Status is tracked before the check below, so the monitor also counts logs that are
        // refused.
        val loggingStatusCode = loggingController.getLoggingStatusCode(log)
        loggingMonitor.trackLoggingStatus(log, loggingStatusCode)

        if (loggingStatusCode != LoggingController.STATUS_SUCCESS) return false

        val result = runCatching {
            // Counters change only when saveLog returns a size; a null size means nothing was
            // written and the log reports as not stored.
            filesDirectory.saveLog(log)?.let { sizeAdded ->
                loggingController.coolDownLogCount++
                loggingController.sessionLogSize += sizeAdded
                true
            } ?: false
        }
        result.exceptionOrNull()?.let { loggingMonitor.logError(it) }
        // A thrown error also yields false.
        return ResultLogger.getOrReportError(4, result, false, "Error while storing log in SR")
    }

    /**
     * Starts the current session's logs file afresh: what it holds is dropped, on the SR-dir-exec
     * queue after the work already queued there (such as a new session id).
     */
    fun reset() {
        val clear = FileOperation { directory -> (directory as SessionDirectory).logsFile.delete() }
        executor.submitOrdered("SR-dir-exec", SessionOperationCallable(filesDirectory, clear, 1))
    }

}
