// Stands in for datatransport's default scheduler with the members its schedule step reaches (its logger, backend
// registry, event store, work scheduler and synchronization guard are private to the library) (CallbackTask kind 3).
package datatransport

import com.google.android.datatransport.runtime.backends.BackendRegistry
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import java.util.logging.Logger

class EventScheduler(
    val backendRegistry: BackendRegistry,
    val workScheduler: WorkScheduler,
    val eventStore: EventStore,
    val workGuard: SynchronizationGuard
) {
    companion object {
        @JvmField
        val LOGGER: Logger = Logger.getLogger("TransportRuntime.DefaultScheduler")
    }
}
