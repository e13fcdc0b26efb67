package crash

import app.monitoring.SRAnalytics
import org.json.JSONObject
import platform.ConfigProvider

/** Maps the SDK's records to the JSON that goes into payloads; [mode] names the mapping. */
class CrashCallbacks(val mode: Int) : ConfigProvider {
    /** The session replay analytics as JSON, or null when they can't be built. */
    internal fun wrapInPayload(analytics: SRAnalytics): JSONObject? = analytics.toJson()

    /** The usage counters as JSON: hangs, OOMs and the count of each error code. */
    fun serialize(counters: analytics.EventCounters): JSONObject {
        val errors = JSONObject()
        for ((code, count) in counters.errorCounts) errors.put(code, count.get())
        return JSONObject().put("hangs", counters.hangCount.get()).put("ooms", counters.oomCount.get()).put("errors", errors)
    }

    /** Mode 13: a manifest platform name to its platform number; an unknown name keeps the default. */
    override fun invoke(nameAndDefault: Pair<String, Int>): Any =
        PLATFORMS[nameAndDefault.first.lowercase()] ?: nameAndDefault.second

    private companion object {
        val PLATFORMS = mapOf("android" to 2, "rn" to 4, "xamarin" to 5, "cordova" to 6, "unity" to 7, "flutter" to 8)
    }
}
