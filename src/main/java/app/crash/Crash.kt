package app.crash

import app.bugreport.BugAttachments
import app.incident.IncidentType

/**
 * A stored crash: [json] is its report, holding an "error" object with "name" and "message";
 * [isHandled] tells a crash the app reported itself from one that ended it.
 */
class Crash(val id: Long, private val incidentType: IncidentType) {
    var json: String? = null
    var attachments: BugAttachments? = null
    var isHandled = false

    fun type(): IncidentType = incidentType
}
