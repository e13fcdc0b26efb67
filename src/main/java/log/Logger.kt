/*
 * Writes the message and throwable to logcat at error level under the tag.
 */
package log

import android.util.Log

object Logger {
    @JvmStatic
    fun error(message: String, tag: String, throwable: Throwable?) {
        Log.e(tag, message, throwable)
    }
}
