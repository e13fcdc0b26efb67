package app.bugreport

/** What is attached to an incident's report; [metadata] is the JSON text of its extra fields. */
class BugAttachments {
    var metadata: String? = null

    /** The text written to the incident's state file: the metadata, or an empty JSON object. */
    fun serialize(): String = metadata ?: "{}"
}
