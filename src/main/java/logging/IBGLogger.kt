package logging

import android.util.Log
import com.bumptech.glide.e_2

/**
 * The SDK's logger as the session replay and data hub code call it: log(level, message) writes
 * session replay lines at an android.util.Log priority; the others log under a tag, "IBG-Core"
 * when none is given.
 */
object IBGLogger {
    @JvmStatic
    fun log(logPriority: Int, message: String) {
        Log.println(logPriority, "IBG-SR", message)
    }

    @JvmStatic
    fun log(message: String, tag: String) {
        e_2.q(tag, message)
    }

    @JvmStatic
    fun debug(message: String) {
        e_2.q("IBG-Core", message)
    }

    @JvmStatic
    fun verbose(message: String) {
        e_2.v(message)
    }

    @JvmStatic
    @JvmOverloads
    fun info(message: String, tag: String = "IBG-Core") {
        e_2.x(tag, message)
    }

    @JvmStatic
    fun warn(message: String, tag: String) {
        e_2.w(tag, message)
    }
}
