package app.bugreport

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

    /** The text written to the incident's state file: the metadata, or an empty JSON object. */
    fun serialize(): String = metadata ?: "{}"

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

    /** The logs that the SDK's log stores contributed to the report, as JSON arrays. */
    @JvmField
    var logsContribution: String? = null

    @JvmField
    var extraLogsContribution: String? = null
}
