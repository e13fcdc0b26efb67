package launches

import android.database.Cursor
import apm.logging.ApmLogger
import applaunch.AppLaunch
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper

/** The APM's app_launch table: the database it is in, the logger of its failures, and its rows read. */
class AppLaunchesDbHandler {
    @JvmField
    var databaseManager: DatabaseManager? = null

    lateinit var logger: ApmLogger

    /** Each row of [cursor] as a launch; the cursor is left open for the caller to close. */
    fun readAppLaunches(database: SQLiteDatabaseWrapper, cursor: Cursor?): ArrayList<AppLaunch> {
        val launches = ArrayList<AppLaunch>()
        if (cursor == null) return launches
        val nameColumn = cursor.getColumnIndex("name")
        while (cursor.moveToNext()) {
            launches.add(AppLaunch(if (nameColumn >= 0) cursor.getString(nameColumn) else null))
        }
        return launches
    }
}
