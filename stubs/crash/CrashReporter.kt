// Stands in for the crash-reporting service's client (its shared instance, breadcrumb log and
// non-fatal reports), which is not on the class path: messages and exceptions go to the system log.
package crash

import android.util.Log

class CrashReporter private constructor() {

    fun log(message: String) {
        Log.d(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "Non-fatal exception", throwable)
    }

    fun report(throwable: Throwable) = recordException(throwable)

    companion object {
        private const val TAG = "CrashReporter"
        private val instance = CrashReporter()

        @JvmStatic
        fun getInstance(): CrashReporter = instance
    }
}
