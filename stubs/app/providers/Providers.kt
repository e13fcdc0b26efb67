// Stands in for datatransport's default scheduler's critical section (private to the library): the event is persisted
// for its transport context and an upload of that context is scheduled (CallbackTask kind 3, kind 4 here).
package app.providers

import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import datatransport.EventScheduler

class Providers(
    private val scheduler: EventScheduler,
    private val context: TransportContext,
    private val event: EventInternal,
    private val kind: Int
) : SynchronizationGuard.CriticalSection<Any?> {
    override fun execute(): Any? {
        if (kind == 4) {
            scheduler.eventStore.persist(context, event)
            scheduler.workScheduler.schedule(context, 1)
        }
        return null
    }
}
