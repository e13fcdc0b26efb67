package lambdas

import norlavo.SessionFileAction
import norlavo.SessionMetadata
import norlavo.SessionMetadataStore
import norlavo.SessionStorage

/**
 * A session replay step on a session, with the two objects it captured. Kind 20, the replay
 * uploads' rate-limit action, drops the limited session: its metadata and then its directory.
 */
internal class CapturingLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (SessionMetadata) -> Unit {
    override fun invoke(session: SessionMetadata) {
        (second as SessionMetadataStore).deleteSession(session.uuid)
        (first as SessionStorage).submitOperation(SessionFileAction(session.uuid, 0))
    }
}
