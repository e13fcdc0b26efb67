// Stands in for the SDK library's network diagnostics manager (library-private): today's counts of succeeded and
// failed requests and the last active day's, its work posted in order on the library's IO pool
// (`DiagnosticsTask`), the last active day sent by the diagnostics' sync (`app.diagnostics.sync.DiagnosticsSyncer`).
package diagnostics

import app.diagnostics.NetworkDiagnosticsWrapper
import threading.TaskExecutor
import app.diagnostics.NetworkDiagnostics as DayCounts

class NetworkDiagnostics {
    @Volatile
    var days = NetworkDiagnosticsWrapper(DayCounts(), DayCounts())

    val executor = Poster

    /** Posts a task in order under its key. */
    object Poster {
        fun execute(task: Runnable, key: String) = TaskExecutor.executeOrdered(task, key)
    }

    /** On a new day, today's counts become the last active day's (when it had any) and today starts at zero. */
    @Synchronized
    fun rollOver() {
        val fresh = DayCounts()
        val today = days.today
        if (today.date.before(fresh.date)) {
            val active = today.successCount + today.failCount > 0
            days = NetworkDiagnosticsWrapper(fresh, if (active) today else days.lastActiveDay)
        }
    }
}
