package launches

import android.content.ContentValues
import android.database.Cursor
import apm.logging.ApmLogger
import applaunch.AppLaunch
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper

/** The APM's app_launch table: the database it is in, the logger of its failures, its rows read and written. */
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

    /**
     * Stores a launch of the type [name] ("cold", "hot", "warm") that ended on [screenName], of its APM session, from
     * [startTime] (wall clock) for [duration] (both microseconds), with each stage's end time as its attributes.
     */
    fun insertAppLaunch(sessionId: String?, name: String, screenName: String, startTime: Long, duration: Long, stages: Map<String, Long?>) {
        val database = databaseManager?.openDatabase() ?: return
        try {
            val values = ContentValues()
            values.put("session_id", sessionId?.toLong())
            values.put("name", name)
            values.put("screen_name", screenName)
            values.put("start_time", startTime)
            values.put("duration", duration)
            val id = database.insert("app_launch", null, values)
            for ((stage, endTime) in stages) {
                val attribute = ContentValues()
                attribute.put("app_launch_id", id)
                attribute.put("attribute_key", stage)
                attribute.put("attribute_value", endTime.toString())
                database.insert("app_launch_attributes", null, attribute)
            }
        } catch (e: Exception) {
            logger.logError("Error while inserting app launch: " + e.message, e)
        }
    }
}
