package session.core

import android.content.Context
import app.core3.ActivityProvider
import app.database.Database
import app.database.SdkDatabaseHelper

/** The SDK core's session storage: the SDK database, opened on first use. */
class SessionCore(private val context: Context) {
    val database: Database by lazy { Database(SdkDatabaseHelper(context, DATABASE_NAME).writableDatabase) }

    companion object {
        const val DATABASE_NAME = "sdk.db"

        @Volatile
        private var instance: SessionCore? = null

        @JvmStatic
        fun getInstance(): SessionCore = instance ?: synchronized(this) {
            instance ?: SessionCore(ActivityProvider.getAppContext()).also { instance = it }
        }
    }
}
