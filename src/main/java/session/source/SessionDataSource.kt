/*
 * Writes session rows through SessionCore's shared database. SessionManager keeps the value insert
 * returns as the session's serial, and finish later matches that serial against session_serial.
 */
package session.source

import app.content.DbContentValues
import app.database.QueryArg
import app.storage2.SessionSchema
import session.core.SessionCore

/** session_table of the SDK database: a row per session, added when it starts and completed when it ends. */
class SessionDataSource(@JvmField val dao: SessionSchema) {
    fun insert(values: DbContentValues): Long = SessionCore.getInstance().database.insert("session_table", values)

    fun finish(serial: Long, durationMicros: Long, ratingDialogDetection: String?, userAttributes: String?): Int {
        val values = DbContentValues(2).apply {
            putLong("duration", durationMicros, false)
            putString("user_attributes", userAttributes, false)
            // The rating detection column is set only when a detection was recorded, while
            // user_attributes is written even when it is null.
            ratingDialogDetection?.let { putString("rating_dialog_detection", it, false) }
        }
        // Returns the update's row count, which is 0 when no row has this serial.
        return SessionCore.getInstance().database.update(
            "session_table", values, "session_serial = ?", listOf(QueryArg(serial.toString(), false))
        )
    }
}
