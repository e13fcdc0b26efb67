package flowmetrics

import app.content.DbContentValues
import app.database.Database
import app.database.QueryArg
import apm.logging.ApmLogger
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper
import session.core.SessionCore

/** The counters of an APM session's metadata row, e.g. apm_flow_total_count. */
class FlowMetrics(private val database: Database = SessionCore.getInstance().database) {
    /** Held by the tasks that reset the counters. */
    @JvmField
    val lock = Any()

    fun recordCount(sessionId: String, count: Int, column: String) {
        val values = DbContentValues(1)
        values.putLong(column, count.toLong(), false)
        database.update("apm_session_meta_data", values, "session_id = ?", listOf(QueryArg(sessionId, false)))
    }

    /** Adds [count] to a counter [column] of the session's row, in the database the caller opened. */
    fun addToCounter(database: SQLiteDatabaseWrapper, sessionId: String?, column: String, count: Int) {
        database.execSQL(
            "UPDATE apm_session_meta_data SET $column = $column + ? WHERE session_id = ?",
            arrayOf<Any?>(count, sessionId)
        )
    }

    /** A failed counter write is reported, not thrown. */
    fun onDatabaseError(error: Throwable) {
        ApmLogger.reportError("DB execution a sql failed: " + error.message, error)
    }
}
