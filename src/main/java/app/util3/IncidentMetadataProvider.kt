package app.util3

import com.instabug.commons.models.IncidentMetadata

object IncidentMetadataProvider {
    /** A new incident's metadata (a fresh incident id), from the SDK library's factory. */
    @JvmStatic
    fun getMetadata(): IncidentMetadata = IncidentMetadata.Factory.create()
}
