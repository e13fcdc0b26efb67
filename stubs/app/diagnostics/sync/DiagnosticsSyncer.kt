// Stands in for the SDK library's diagnostics syncer (library-private), as DispatchTask kind 9 runs it: the last
// active day's network counts are sent through the bug reporting requests and the sync's time is kept in the SDK's
// preferences (`ib_non_fatals_last_sync`).
package app.diagnostics.sync

import android.content.SharedPreferences
import app.bugreport.BugReportingRequests
import app.diagnostics.NetworkDiagnostics
import app.util2.CorePreferences
import locator.ServiceLocator

class DiagnosticsSyncer {
    /** The day counts waiting to be sent: the last active day's, when it saw any request. */
    val items: List<NetworkDiagnostics>
        get() = listOf(ServiceLocator.networkDiagnostics.value.days.lastActiveDay)
            .filter { it.successCount + it.failCount > 0 }

    companion object {
        @JvmStatic
        fun sync(items: List<NetworkDiagnostics>, requests: BugReportingRequests) {
            if (items.isNotEmpty()) requests.sendDiagnostics(items)
            val prefs = CorePreferences.getInstance()?.preferences as SharedPreferences?
            prefs?.edit()?.putLong("ib_non_fatals_last_sync", System.currentTimeMillis())?.apply()
        }
    }
}
