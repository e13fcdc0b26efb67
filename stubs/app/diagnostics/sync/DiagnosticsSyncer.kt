// Stands in for the SDK library's diagnostics syncer (library-private), as DispatchTask kind 9 runs it: the last
// active day's network counts and the non-fatals kept in the SDK database (read back by their store) are sent through
// the bug reporting requests and the sync's time is kept in the SDK's preferences (`ib_non_fatals_last_sync`).
package app.diagnostics.sync

import android.content.SharedPreferences
import app.bugreport.BugReportingRequests
import app.diagnostics.NetworkDiagnostics
import app.util2.CorePreferences
import locator.ServiceLocator
import nonfatalmodel.NonFatalEvent
import nonfatalservice.NonFatalServiceLocator

class DiagnosticsSyncer {
    /** What waits to be sent: the last active day's counts, when it saw any request, and the stored non-fatals. */
    val items: List<Any>
        get() = listOf(ServiceLocator.networkDiagnostics.value.days.lastActiveDay)
            .filter { it.successCount + it.failCount > 0 } +
            (NonFatalServiceLocator.getManager()?.cacheManager?.nonFatalStore?.getAllNonFatals() ?: emptyList())

    companion object {
        @JvmStatic
        fun sync(items: List<Any>, requests: BugReportingRequests) {
            if (items.isNotEmpty()) requests.sendDiagnostics(items.filterIsInstance<NetworkDiagnostics>(), items.filterIsInstance<NonFatalEvent>())
            val prefs = CorePreferences.getInstance()?.preferences as SharedPreferences?
            prefs?.edit()?.putLong("ib_non_fatals_last_sync", System.currentTimeMillis())?.apply()
        }
    }
}
