/*
 * Resolves the analytics file of a session directory, reads it whole as text and maps its JSON
 * fields one to one onto an SRAnalytics record.
 */
package reader

import app.clips.files.Operation
import app.monitoring.AnalyticsFileResolver
import app.monitoring.SRAnalytics
import app.monitoring.SessionDirectory
import org.json.JSONObject

/**
 * Kind 20 reads the session replay analytics stored in a session directory ([flag] is not used
 * there); null when the file is missing or does not hold them.
 */
internal class DataReader(val kind: Int, val flag: Boolean) : Operation {
    override fun invoke(input: Any?): SRAnalytics? {
        // The input must be a SessionDirectory; a failed cast here is thrown, since it happens
        // outside runCatching.
        val file = AnalyticsFileResolver().invoke(input as SessionDirectory)
        if (!file.exists()) return null
        // Any failure while reading or parsing, such as a missing key like sampling_drops or a
        // non-numeric value, turns the whole result into null rather than a partial record.
        return runCatching {
            val json = JSONObject(file.readText())
            // The errors array becomes a set, so repeated messages collapse: ["a","a","b"] gives
            // {a, b}, kept in first-seen order.
            val errors = json.getJSONArray("errors")
            SRAnalytics(
                sessionId = json.getString("session_id"),
                ibgLogsCount = json.getLong("ibg_logs_count"),
                networkLogsCount = json.getLong("network_logs_count"),
                userStepsCount = json.getLong("user_steps_count"),
                screenshotsMetadataCount = json.getLong("screenshots_metadata_count"),
                screenshotsCount = json.getLong("screenshots_count"),
                samplingDrops = json.getLong("sampling_drops"),
                sessionStorageViolationDrops = json.getLong("session_storage_violation_drops"),
                screenshotsStorageViolationDrops = json.getLong("screenshots_storage_violation_drops"),
                aggregateStorageViolation = json.getBoolean("aggregate_storage_violation"),
                errors = (0 until errors.length()).mapTo(mutableSetOf()) { errors.getString(it) },
                isSDKSampled = json.getBoolean("sdk_sampled"),
            )
        }.getOrNull()
    }
}
