/*
 * Reads and writes session replay metadata rows through a nullable Database. Each method wraps its
 * query in runCatching and hands the result to ResultLogger. A null database or a failed query
 * therefore yields an empty list for reads and no visible effect for writes. Both reads map cursor
 * rows to SessionMetadata through readSessions.
 */
package norlavo

import app.content.DbContentValues
import app.database.Database
import app.database.GhostCursor
import app.database.QueryArg
import app.util3.ResultLogger
import app.util3.getLong
import app.util3.getString
import app.util3.joinParenthesized
import app.util3.queryTable
import app.util3.wrapStrings

/**
 * Handles database operations for session_replay_metadata table.
 */
class SessionMetadataStore(val database: Database?) {

    /**
     * The cursor is closed by use once all rows are read.
     */
    fun getAllSessions(): List<SessionMetadata> {
        val result = runCatching {
            database?.queryTable("session_replay_metadata")
                ?.use { cursor -> readSessions(cursor) } ?: emptyList()
        }
        return ResultLogger.getOrReportError(12, result, emptyList(), "Failed to query SR sessions")
    }

    fun getSessionsByStatus(vararg statuses: String): List<SessionMetadata> {
        val result = runCatching {
            database?.let { db ->
                val statusList = listOf(*statuses)
                // The IN list is built by joinParenthesized over the statuses, while wrapStrings
                // supplies the arguments bound with that clause.
                val whereClause = "status IN ${statusList.joinParenthesized()}"
                val whereArgs = statusList.wrapStrings()
                db.queryTable("session_replay_metadata", where = whereClause to whereArgs)
                    ?.use { cursor -> readSessions(cursor) }
            } ?: emptyList()
        }
        return ResultLogger.getOrReportError(12, result, emptyList(), "Failed to query SR sessions metadata by status")
    }

    /**
     * Rows are matched on suuid, so an unknown uuid deletes nothing.
     */
    fun deleteSession(uuid: String) {
        val result = runCatching {
            database?.delete("session_replay_metadata", "suuid = ?", listOf(QueryArg(uuid, true)))
        }
        ResultLogger.reportError(6, result, "Failed to delete SR session metadata", null)
    }

    fun updateSessionStatus(uuid: String, status: String) {
        val result = runCatching {
            // Only the status column is set, and other columns of the matching suuid row stay
            // unchanged.
            val values = DbContentValues(2).apply { put("status", status, true) }
            database?.update("session_replay_metadata", values, "suuid = ?", listOf(QueryArg(uuid, true)))
        }
        ResultLogger.reportError(6, result, "Failed to update SR session metadata status", null)
    }

    private companion object {
        /**
         * Reads from the cursor's current position to its end; partial_id is read as a long and
         * narrowed to Int.
         */
        fun readSessions(cursor: GhostCursor): MutableList<SessionMetadata> {
            val sessions = mutableListOf<SessionMetadata>()
            while (cursor.moveToNext()) {
                sessions.add(
                    SessionMetadata(
                        uuid = cursor.getString("suuid"),
                        startTime = cursor.getLong("start_time"),
                        partialId = cursor.getLong("partial_id").toInt(),
                        status = cursor.getString("status")
                    )
                )
            }
            return sessions
        }
    }
}
