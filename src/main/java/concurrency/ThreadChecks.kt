package concurrency

import android.os.Looper

/** Guards for work that must not run on the main thread. */
object ThreadChecks {
    @JvmStatic
    fun assertBackgroundThread() {
        check(Looper.myLooper() != Looper.getMainLooper()) { "Must not be called on the main thread" }
    }
}
