package retrieval

import app.carwash.FileOperation
import app.clips.files.EntrySelector
import app.clips.files.Operation
import app.monitoring.MonitoringStore
import app.monitoring.SRAnalytics
import java.util.concurrent.Callable

/**
 * Mode 1 reads, with [reader], each session directory that [selector] picks from the monitoring
 * store's directory; empty while the store has none.
 */
internal class RetrieveCallable(
    private val reader: Operation,
    private val selector: EntrySelector,
    private val store: MonitoringStore,
    val mode: Int,
) : Callable<List<SRAnalytics?>> {
    override fun call(): List<SRAnalytics?> =
        store.directory?.let { directory ->
            FileOperation(5, selector, reader).evaluate(directory).map { it as SRAnalytics? }
        } ?: emptyList()
}
