/*
 * Keeps one process-wide instance that opens a writable handle on sdk.db on first use and reuses
 * it while the app context stays the same.
 */
package session.core

import android.content.Context
import app.core3.ActivityProvider
import app.database.Database
import app.database.SdkDatabaseHelper

/** The SDK core's session storage: the SDK database of the app's context, opened on first use. */
class SessionCore private constructor() {
    private var context: Context? = null
    private var opened: Database? = null

    val database: Database
        /**
         * Synchronized so two threads cannot both find no handle and open two.
         */
        @Synchronized get() {
            val appContext = ActivityProvider.getAppContext()
            // Reopens when no handle exists or the app context is no longer the same object as the
            // one the handle was opened with.
            if (opened == null || context !== appContext) {
                opened = Database(SdkDatabaseHelper(appContext, DATABASE_NAME).writableDatabase)
                context = appContext
            }
            return opened!!
        }

    companion object {
        const val DATABASE_NAME = "sdk.db"

        private val instance = SessionCore()

        @JvmStatic
        fun getInstance(): SessionCore = instance
    }
}
