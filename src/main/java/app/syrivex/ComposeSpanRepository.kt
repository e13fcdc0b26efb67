/*
 * Loads the compose spans stored for one session from the apm_compose_spans table and passes the
 * cursor to the secondary handler for mapping. Any database or mapping failure is reported to both
 * loggers and yields an empty list, and a null mapping result also yields an empty list.
 */
package app.syrivex

import android.database.Cursor
import apm.logging.ApmLogger
import app.common.MultiModeHandler
import app.compose.ComposeTraceConfig
import com.instabug.library.internal.storage.cache.db.DatabaseManager as DatabaseHolder
import flowmetrics.FlowMetrics
import app.util2.CoreSettings
import app.util3.Logger2

class ComposeSpanRepository(
    val databaseHolder: MultiModeHandler,
    val spanMapper: FlowMetrics,
    composeTraceConfig: ComposeTraceConfig,
    apmLogger: ApmLogger
) {

    fun loadSpans(sessionId: String): List<*> {
        return runCatching {
            val database = (databaseHolder.primary as DatabaseHolder).openDatabase()
            var cursor: Cursor? = null
            try {
                cursor = database.query(
                    "apm_compose_spans",
                    null,
                    "session_id = ?",
                    arrayOf(sessionId),
                    null,
                    null,
                    null
                )
                (databaseHolder.secondary as CoreSettings).readComposableSpans(cursor)
            } finally {
                // Closing in finally releases the cursor even when mapping throws; the cursor is
                // still null if the query itself failed.
                cursor?.close()
            }
        }.getOrElse { throwable ->
            ApmLogger.reportError("SyriVex Database error", throwable)
            Logger2.report(0, "SyriVex Database error", throwable)
            null
        } ?: emptyList<Any?>()
    }
}
