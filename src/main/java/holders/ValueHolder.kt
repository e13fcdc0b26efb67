package holders

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicReference

/** Debounces a value: [latestValue] is taken by the one flush scheduled on [scheduler] while [pendingFuture] runs. */
internal class ValueHolder(val scheduler: ScheduledExecutorService) {
    @Volatile
    var pendingFuture: ScheduledFuture<*>? = null
    val latestValue = AtomicReference<Any?>()
}
