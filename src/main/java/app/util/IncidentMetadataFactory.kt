package app.util

import app.incident.IncidentMetadata
import java.util.UUID

object IncidentMetadataFactory {
    /** Metadata for a new incident, with a fresh random id. */
    @JvmStatic
    fun create(): IncidentMetadata = IncidentMetadata(UUID.randomUUID().toString())
}
