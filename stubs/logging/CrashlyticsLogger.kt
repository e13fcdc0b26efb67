// The crash reporting library's logger under a renamed name: debug and warning lines under its tag.
package logging

import android.util.Log

class CrashlyticsLogger(private val tag: String) {
    fun debug(message: String) {
        Log.d(tag, message)
    }

    fun warn(message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }

    companion object {
        @JvmField
        val DEFAULT = CrashlyticsLogger("FirebaseCrashlytics")
    }
}
