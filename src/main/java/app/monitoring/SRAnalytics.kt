/*
 * Serializes a session's counters and flags into one JSON object whose keys mirror the fields in
 * snake_case, while callers update the var fields in place between serializations. Because this is
 * a data class, equality and hashing cover the mutable counters too.
 */
package app.monitoring

import org.json.JSONArray
import org.json.JSONObject

// Per-session counters of recorded and dropped SR data
internal data class SRAnalytics(
    val sessionId: String,
    var ibgLogsCount: Long = 0,
    var networkLogsCount: Long = 0,
    var userStepsCount: Long = 0,
    var screenshotsMetadataCount: Long = 0,
    var screenshotsCount: Long = 0,
    var samplingDrops: Long = 0,
    var sessionStorageViolationDrops: Long = 0,
    var screenshotsStorageViolationDrops: Long = 0,
    var aggregateStorageViolation: Boolean = false,
    val errors: Set<String> = mutableSetOf(),
    var isSDKSampled: Boolean = false,
) {

    /**
     * Returns null instead of throwing if any put fails, so callers must handle a missing object.
     */
    fun toJson(): JSONObject? {
        return runCatching {
            JSONObject().apply {
                put("session_id", sessionId)
                put("ibg_logs_count", ibgLogsCount)
                put("network_logs_count", networkLogsCount)
                put("user_steps_count", userStepsCount)
                put("screenshots_metadata_count", screenshotsMetadataCount)
                put("screenshots_count", screenshotsCount)
                put("sampling_drops", samplingDrops)
                put("session_storage_violation_drops", sessionStorageViolationDrops)
                put("screenshots_storage_violation_drops", screenshotsStorageViolationDrops)
                put("aggregate_storage_violation", aggregateStorageViolation)
                // The errors set becomes a JSON array of its strings, in the set's iteration
                // order.
                put("errors", JSONArray(errors))
                put("sdk_sampled", isSDKSampled)
            }
        }.getOrNull()
    }
}
