/*
 * Serializes the main looper's thread to JSON via ThreadUtils; any exception is caught, reported
 * through reportResult, and replaced by an empty JSONObject.
 */
package app.crash.threads

import android.os.Looper
import app.util3.PerformanceMonitorHolder
import app.util3.ThreadUtils
import app.logging.reportResult
import org.json.JSONObject

object MainThreadData : PerformanceMonitorHolder() {
    override fun toJson(): JSONObject {
        val result = runCatching { ThreadUtils.toJson(Looper.getMainLooper().thread) }
        val fallback = JSONObject()
        reportResult(result, "Failed parsing main thread data", false)
        return result.getOrDefault(fallback)
    }
}
