package logging

import android.util.Log

/**
 * The SDK's log at android.util.Log priorities (2 verbose ... 6 error); a priority without a tag
 * logs for session replay, a level without one for the core.
 */
object IBGLogger {
    @JvmStatic
    @JvmOverloads
    fun log(logPriority: Int, message: String, tag: String = "IBG-SR") {
        Log.println(logPriority, tag, message)
    }

    @JvmStatic
    fun log(message: String, tag: String) = log(Log.DEBUG, message, tag)

    @JvmStatic
    @JvmOverloads
    fun verbose(message: String, tag: String = "IBG-Core") = log(Log.VERBOSE, message, tag)

    @JvmStatic
    @JvmOverloads
    fun debug(message: String, tag: String = "IBG-Core") = log(Log.DEBUG, message, tag)

    @JvmStatic
    fun info(message: String, tag: String) = log(Log.INFO, message, tag)

    @JvmStatic
    fun warn(message: String, tag: String) = log(Log.WARN, message, tag)
}
