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

    /** The log lines a data-hub store contributed to the report, as a JSON array's text. */
    var logsContribution: String? = null

    /** The extra log lines another store contributed to the report, as a JSON array's text. */
    var extraLogsContribution: String? = null

    /** The text written to the incident's state file: the metadata, or an empty JSON object. */
    fun serialize(): String = metadata ?: "{}"
}
