package sessiondata

import app.report.model.ReportBatch
import payload.SessionPayload

/** A feature that adds its own data to the sessions being synced. */
interface SessionDataListener {
    fun batchFor(sessionId: String): ReportBatch?

    /** The data of each given session that has some, by session id. */
    fun collectSessionData(sessionsIds: ArrayList<String>): Map<String, SessionPayload>

    fun dropSessionData(sessionsIds: List<String>)
}
