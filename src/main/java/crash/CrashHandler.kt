package crash

import android.util.Log
import app.content.DbContentValues
import app.crash.threads.CrashingThreadData
import app.crashlocator.CrashServiceLocator
import app.databaseholder.DatabaseHolder
import org.json.JSONObject

/**
 * The SDK's crash handler: while crash reporting is available, an uncaught exception is kept in the
 * SDK database as a fatal crash (crashes_table, its report's "error" with name, message and stack
 * trace, and the crashing thread), sent at the next start; then it goes on to the handler that was
 * installed before.
 */
class CrashHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, error: Throwable) {
        if (CrashServiceLocator.crashFlags.isCrashReportingAvailable) {
            runCatching {
                val report = JSONObject().put("error", JSONObject().put("name", error.javaClass.name)
                    .put("message", error.message ?: "").put("stackTrace", Log.getStackTraceString(error)))
                val values = DbContentValues(4).apply {
                    putString("crash_id", System.currentTimeMillis().toString(), true)
                    putString("crash_message", report.toString(), true)
                    putInt("handled", 0, true)
                    putString("threads_details", CrashingThreadData(thread).toJson().toString(), true)
                }
                DatabaseHolder.getInstance().getDatabase().insert("crashes_table", values)
            }.onFailure { com.bumptech.glide.e_2.s("IBG-CR", "Error while saving the crash", it) }
        }
        previous?.uncaughtException(thread, error)
    }
}
