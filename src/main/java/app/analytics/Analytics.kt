package app.analytics

import android.util.Log

/** The app's debug log. */
object Analytics {
    private const val TAG = "App"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun debug(message: String) = d(message)

    /** A failure the caller has already reported elsewhere. */
    fun error() {
        Log.e(TAG, "Operation failed")
    }

    fun w(throwable: Throwable) {
        Log.w(TAG, throwable)
    }

    /** The log as the decompiled callers reach it: `factory`, `logger` and `getInstance()` are the log itself. */
    val factory: Analytics
        get() = this

    val logger: Analytics
        get() = this

    val tree: Analytics
        get() = this

    fun getInstance(): Analytics = this

    /** A trace line with the caller's arguments, if any. */
    fun broadcastTrace(vararg args: Any?) {
        Log.v(TAG, args.joinToString(" "))
    }

    fun trace() = broadcastTrace()

    fun trackAll() = broadcastTrace()

    fun broadcastRtError() = broadcastTrace()

    fun info(vararg args: Any?) {
        Log.i(TAG, args.joinToString(" "))
    }

    /** A failure whose cause the caller does not pass on. */
    fun warn() {
        Log.w(TAG, "Operation failed")
    }
}
