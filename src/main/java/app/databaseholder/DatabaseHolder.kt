/*
 * Gives every caller the database of SessionCore's instance, looked up again on each call rather
 * than held.
 */
package app.databaseholder

import app.database.Database
import session.core.SessionCore

/** Hands out the SDK database. */
class DatabaseHolder private constructor() {
    fun getDatabase(): Database = SessionCore.getInstance().database

    companion object {
        private val instance = DatabaseHolder()

        @JvmStatic
        fun getInstance(): DatabaseHolder = instance
    }
}
