package app.metadata

import app.metadatastore.MetadataFiles
import java.util.concurrent.atomic.AtomicMarkableReference

/** The crash session's user id (marked while not yet written) and the files it is written to. */
class SessionMetadata(val store: MetadataFiles) {
    val userIdRef = AtomicMarkableReference<String?>(null, false)
}
