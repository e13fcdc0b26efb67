package app.io

import android.util.Log
import java.io.Closeable
import java.io.IOException

object CloseUtils {
    /** Closes [closeable] if there is one; a failure to close is logged with [message], not thrown. */
    @JvmStatic
    fun closeOrLog(closeable: Closeable?, message: String) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                Log.e("FirebaseCrashlytics", message, e)
            }
        }
    }
}
