// Stands in for the bug library's session linker (library-private): the reports sent while their session had no token
// wait here by session id; linking gives them the token and hands them to the reports' sync.
package sessionlink

import com.instabug.bug.m_2
import reportsync.ReportSyncJob
import java.util.concurrent.ConcurrentHashMap

class SessionLinkerImpl : SessionLinker {
    val waiting = ConcurrentHashMap<Long, MutableList<m_2.Report>>()

    /** Whether any report was waiting for the session. */
    override fun link(sessionId: Long?, token: String?): Boolean {
        if (sessionId == null || token == null) return false
        val reports = waiting.remove(sessionId) ?: return false
        for (report in reports) {
            report.sessionToken = token
            ReportSyncJob.shared.ready.add(report)
        }
        return true
    }
}
