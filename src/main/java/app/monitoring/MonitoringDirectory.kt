/*
 * Lists the per-session subdirectories of the monitoring directory and resolves the current
 * session's entry, if there is one.
 */
package app.monitoring

import app.carwash.DirectoryFilter
import app.clips.files.Directory
import app.clips.files.Entry
import logging.SdkLogger
import app.util3.ResultLogger

internal class MonitoringDirectory(
    parent: Entry?,
    val sessionId: String?,
) : Directory<SessionDirectory>(parent, SR_MONITORING) {

    /**
     * Any exception while listing, or a null listing, yields an empty list, and exceptions are
     * also reported through the error logger.
     */
    override fun listEntries(): List<SessionDirectory> = runCatching {
        listFiles(DirectoryFilter(this, 2))
            ?.map { SessionDirectory(it.name, this) }
            ?: emptyList()
    }.let { result ->
        ResultLogger.getOrReportError(
            4,
            result,
            emptyList(),
            SdkLogger.errorMessage("[Monitoring] Error retrieving monitoring old spans directories"),
        )
    }

    /**
     * Null when no session id was given.
     */
    override fun sessionEntry(): SessionDirectory? {
        return sessionId?.let { SessionDirectory(it, this) }
    }

    private companion object {
        const val SR_MONITORING = "sr-monitoring"
    }
}
