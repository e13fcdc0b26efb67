package app.bugreport

/** What is attached to an incident's report; [metadata] is the JSON text of its extra fields. */
class BugAttachments {
    var metadata: String? = null
}
