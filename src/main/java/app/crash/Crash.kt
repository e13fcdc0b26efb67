package app.crash

import app.bugreport.BugAttachments
import app.incident.IncidentType

/** A stored crash: [json] is its report, holding an "error" object with "name" and "message". */
class Crash(val id: Long, private val incidentType: IncidentType) {
    var json: String? = null
    var attachments: BugAttachments? = null

    fun type(): IncidentType = incidentType
}
