package handlers

import android.util.Log

/** Takes the errors of an event stream; kind 11 logs them under the core tag. */
class ErrorConsumer(@JvmField val kind: Int) {
    fun accept(error: Throwable) {
        Log.e("IBG-Core", "Error in event subscriber: " + error.message, error)
    }
}
