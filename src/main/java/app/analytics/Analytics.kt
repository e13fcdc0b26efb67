package app.analytics

import android.util.Log

/** The app's debug log. */
object Analytics {
    private const val TAG = "App"

    fun d(message: String) {
        Log.d(TAG, message)
    }

    fun w(throwable: Throwable) {
        Log.w(TAG, throwable)
    }

    /** A failure whose cause the caller does not pass on. */
    fun warn() {
        Log.w(TAG, "Operation failed")
    }
}
