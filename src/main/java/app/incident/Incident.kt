package app.incident

import android.content.Context
import com.instabug.commons.models.IncidentMetadata
import java.io.File

/** A reported incident: its metadata, its kind, and the directory its files are kept in. */
interface Incident {
    val metadata: IncidentMetadata

    fun type(): IncidentType

    fun getStateFile(ctx: Context): File?
}
