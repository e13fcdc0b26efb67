package util

import android.content.Context
import app.crash.Crash
import com.instabug.library.internal.storage.cache.db.DatabaseManager
import com.instabug.library.internal.storage.cache.db.InstabugDbContract.CrashEntry

/**
 * A crash held back while the crash uploads are rate-limited is not kept for later: its row goes
 * from the SDK's crashes table (TaskRunnable kind 13, before the rate-limit log line).
 */
object RateLimitHandler {
    @JvmStatic
    fun handle(crash: Crash, context: Context) {
        DatabaseManager.init(context)
        DatabaseManager.getInstance().openDatabase()
            .delete(CrashEntry.TABLE_NAME, "${CrashEntry.COLUMN_ID} = ?", arrayOf(crash.id.toString()))
    }
}
