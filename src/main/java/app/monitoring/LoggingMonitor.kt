/*
 * Tallies session replay storage outcomes into the current SRAnalytics: stores that succeeded,
 * per-session limit drops, a flag once the aggregate limit is hit, and errors. Each method reads
 * the volatile analytics once and returns at once when it is null. It then locks that object, so
 * updates from several threads are not lost.
 */
package app.monitoring

import app.report.model.ReportItem
import norlavo.LoggingController

/**
 * Counts what session replay stores and drops into the current session's [analytics]; nothing is
 * counted while there is none.
 */
internal class LoggingMonitor {
    @Volatile
    var analytics: SRAnalytics? = null

    fun trackLoggingStatus(log: ReportItem, statusCode: Int) {
        val current = analytics ?: return
        synchronized(current) {
            when (statusCode) {
                // Success is counted by logType, and a type other than the four listed counts
                // nothing. Example: a stored NETWORK_LOG raises networkLogsCount by one.
                LoggingController.STATUS_SUCCESS -> when (log.logType) {
                    "IBG_LOG" -> current.ibgLogsCount++
                    "NETWORK_LOG" -> current.networkLogsCount++
                    "USER_STEP" -> current.userStepsCount++
                    "SCREENSHOT" -> current.screenshotsMetadataCount++
                }
                // An aggregate-limit hit only sets a flag, so repeated hits leave the same record;
                // any other status code changes nothing.
                LoggingController.STATUS_SESSION_LIMIT_REACHED -> current.sessionStorageViolationDrops++
                LoggingController.STATUS_AGGREGATE_LIMIT_REACHED -> current.aggregateStorageViolation = true
            }
        }
    }

    fun trackScreenshotStatus(statusCode: Int) {
        val current = analytics ?: return
        synchronized(current) {
            when (statusCode) {
                // Screenshots have their own counters, kept apart from screenshot metadata logs.
                LoggingController.STATUS_SUCCESS -> current.screenshotsCount++
                LoggingController.STATUS_SESSION_LIMIT_REACHED -> current.screenshotsStorageViolationDrops++
                LoggingController.STATUS_AGGREGATE_LIMIT_REACHED -> current.aggregateStorageViolation = true
            }
        }
    }

    fun logError(throwable: Throwable) {
        val current = analytics ?: return
        synchronized(current) {
            (current.errors as MutableSet<String>).add(throwable.toString())
        }
    }
}
