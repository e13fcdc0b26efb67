package crash

import app.monitoring.SRAnalytics
import org.json.JSONObject

/** Maps the SDK's records to the JSON that goes into payloads; [mode] names the mapping. */
class CrashCallbacks(val mode: Int) {
    /** The session replay analytics as JSON, or null when they can't be built. */
    internal fun wrapInPayload(analytics: SRAnalytics): JSONObject? = analytics.toJson()
}
