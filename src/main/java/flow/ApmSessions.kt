package flow

import android.database.sqlite.SQLiteDatabase
import events.ErrorSubscriber

/** An APM session: its row id and the id of the core session it belongs to. */
class ApmSession(val id: String, val coreSessionId: String?)

/** The running APM session and the store of all of them. */
class ApmSessionManager(val sessionStore: ApmSessionStore) {
    @Volatile
    var currentSession: ApmSession? = null
}

/** Where the store's failures go. */
class StoreExecutor(val errorListener: ErrorSubscriber)

/** The APM sessions' table (apm_session_table) in [database]. */
class ApmSessionStore(private val database: SQLiteDatabase, val executor: StoreExecutor) {
    fun findSession(id: String): ApmSession? =
        database.query("apm_session_table", arrayOf("session_id", "core_session_id"), "session_id = ?", arrayOf(id), null, null, null).use {
            if (it.moveToFirst()) ApmSession(it.getString(0), it.getString(1)) else null
        }
}
