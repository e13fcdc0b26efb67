/*
 * Describes one crash as an Incident. Its id names the report, and its type is fixed for every
 * instance. The state file is created from that type's name and the id, so two reports with the
 * same id resolve to the same file. The remaining public fields hold report details set after
 * construction. metadata returns the IncidentMetadata given at construction.
 */
package app.report

import android.content.Context
import android.net.Uri
import app.core3.FeatureHandler
import app.core5.createCrashReportFile
import java.io.File
import app.bugreport.BugAttachments
import app.incident.Incident
import com.instabug.commons.models.IncidentMetadata
import app.incident.IncidentType

class CrashReport(val id: String, private val source: IncidentMetadata) : Incident {

    var uri: Uri? = null

    var fileName: String? = null

    var message: String? = null

    var stackTrace: String? = null

    var logPath: String? = null

    val buffer = FeatureHandler(23)
    /**
     * Fixed for every instance, so getKind always returns LorsaRix and getFile always passes its
     * name as the file type.
     */
    private val kind = IncidentType.LorsaRix

    /**
     * Stays "NA" unless a caller assigns a reason.
     */
    var reason: String = "NA"
    private var state: Int = 1

    var session: BugAttachments? = null

    override fun type(): IncidentType {
        return kind
    }

    override fun getStateFile(ctx: Context): File {
        // Returns whatever createCrashReportFile produces for this type name and id.
        return createCrashReportFile(ctx, kind.name, id)
    }

    override val metadata: IncidentMetadata
        get() = source
}
