/*
 * An incident of type Termination identified by id. Its state file comes from
 * createCrashReportFile with the type name and the id, so id 42 passes "Termination" and "42". As
 * a data class, equality and hashCode use only metadata and id, and never the mutable fields.
 */
package app.termination

import android.content.Context
import android.net.Uri
import app.core3.FeatureHandler
import app.core5.createCrashReportFile
import app.bugreport.BugAttachments
import com.instabug.commons.models.IncidentMetadata
import app.incident.Incident
import app.incident.IncidentType
import java.io.File

data class Termination(
    override val metadata: IncidentMetadata,
    val id: Long
) : Incident {

    var label: String? = null
    var event: BugAttachments? = null
    var state: Uri? = null
    var sessionId: String? = null
    var mode = 1
    val buffer = FeatureHandler(23)
    val incidentType = IncidentType.Termination

    override fun type(): IncidentType = incidentType

    override fun getStateFile(ctx: Context): File {
        return createCrashReportFile(ctx, incidentType.name, id.toString())
    }
}
