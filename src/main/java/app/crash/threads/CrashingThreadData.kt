/*
 * Serializes the given thread to JSON via ThreadUtils, reports any exception through reportResult,
 * and returns an empty JSONObject instead of throwing.
 */
package app.crash.threads

import app.util3.PerformanceMonitorHolder
import app.util3.ThreadUtils
import app.logging.reportResult
import org.json.JSONObject

class CrashingThreadData(private val crashingThread: Thread): PerformanceMonitorHolder() {

    override fun toJson(): JSONObject {
        val result = runCatching { ThreadUtils.toJson(crashingThread) }
        val fallback = JSONObject()
        reportResult(result, "Failed parsing crashing thread", false)
        return result.getOrDefault(fallback)
    }
}
