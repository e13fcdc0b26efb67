package app.bugreport

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** What is attached to an incident's report; [metadata] is the JSON text of its extra fields. */
class BugAttachments {
    var metadata: String? = null

    /** The user attributes as JSON text. */
    @JvmField
    var userAttributesJson: String? = null

    /** The report's tags, joined. */
    @JvmField
    var tags: String? = null

    @JvmField
    var sessionId: String? = null

    /** The user's log lines of the report's session. */
    @JvmField
    var userLogs: List<*>? = null

    /** Repro screenshots taken per screen, by screen index. */
    @JvmField
    var reproScreenshotCounts: Map<Int, Int>? = null

    /** The report's repro attachment, dropped when a screen has no screenshot. */
    @JvmField
    var reproAttachment: Any? = null

    /** The report's folder under the repro screenshots directory. */
    @JvmField
    var screenshotDirName: String? = null

    @JvmField
    var reproEnabled: Boolean = false

    /** The SDK's log, when its logs feature is on. */
    @JvmField
    var consoleLog: String? = null

    /** The log lines a data-hub store contributed to the report, as a JSON array's text. */
    var logsContribution: String? = null

    /** The extra log lines another store contributed to the report, as a JSON array's text. */
    var extraLogsContribution: String? = null

    /** When the state was taken; the user events attached are the ones logged up to then. */
    var timestamp: Long = 0

    /** The user events (JSON array text), the user data and the SDK's logs. */
    var userEvents: String? = null
    var userData: String? = null
    var logs: String? = null

    /** The state's context and animation data, and its repro steps. */
    var contextData: Any? = null
    var animationState: Any? = null
    var reproSteps: List<*>? = null

    /**
     * The text written to the incident's state file: the metadata, or an empty JSON object, with the
     * state's fields that are set.
     */
    fun serialize(): String {
        val state = mapOf("user_events" to userEvents, "user_data" to userData, "instabug_log" to logs,
            "context" to ((contextData as? Collection<*>)?.let { JSONArray(it) } ?: contextData), "animation" to animationState, "repro_steps" to reproSteps?.let { JSONArray(it.map(Any?::toString)) })
            .filterValues { it != null }
        if (state.isEmpty()) return metadata ?: "{}"
        return JSONObject(metadata ?: "{}").apply { state.forEach { (key, value) -> put(key, value) } }.toString()
    }

    companion object {
        /** A new state of the app, taken now. */
        @JvmStatic
        fun create(context: Context): BugAttachments = BugAttachments().apply { timestamp = System.currentTimeMillis() }
    }
}
