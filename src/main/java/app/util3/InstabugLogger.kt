package app.util3

import android.util.Log

/** The SDK's log for the hub and the monitors, and for steps run as a Result. */
object InstabugLogger {
    @JvmStatic
    fun logDebug(message: String, tag: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun logInfo(message: String, tag: String) {
        Log.i(tag, message)
    }

    /** Logs a failed [result] with its error at [priority] (android.util.Log), under [tag] or the core's. */
    @JvmStatic
    fun logFailure(priority: Int, result: Result<*>, message: String, tag: String?) {
        result.exceptionOrNull()?.let { Log.println(priority, tag ?: "IBG-Core", message + "\n" + Log.getStackTraceString(it)) }
    }

    /**
     * The value of [result], or [fallback] when it failed, which is logged as an error; [flags]
     * are the caller's default-argument flags.
     */
    @JvmStatic
    fun <T> getOrLog(flags: Int, result: Result<T>, fallback: T, message: String): T {
        logFailure(Log.ERROR, result, message, null)
        return result.getOrElse { fallback }
    }
}
