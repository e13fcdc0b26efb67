package app.sessionsync

import app.database.QueryArg
import session.core.SessionCore

/** The stored sessions' upkeep: the ones the server has (SYNCED) leave session_table. */
object SessionManager {
    @JvmStatic
    fun cleanup() {
        SessionCore.getInstance().database.delete("session_table", "sync_status = ?", listOf(QueryArg("SYNCED", true)))
    }
}
