package app.logging

import android.util.Log
import com.instabug.library.LogLevel

/**
 * The SDK's console log, by [LogLevel]: ERROR, DEBUG or VERBOSE.
 */
object ConsoleLogger {
    private const val TAG = "IBG-SR"

    @JvmStatic
    fun log(level: Int, message: String) {
        when (level) {
            LogLevel.ERROR -> Log.e(TAG, message)
            LogLevel.DEBUG -> Log.d(TAG, message)
            LogLevel.VERBOSE -> Log.v(TAG, message)
        }
    }
}
