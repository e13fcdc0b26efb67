package holders

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicReference

/**
 * Debounces a value: [latestValue] is taken by the one flush scheduled on [scheduler] while
 * [pendingFuture] runs. Kind 1 instead holds the SDK's file logger: its writer ([first]), config
 * ([second]) and executor ([third]).
 */
internal class ValueHolder private constructor(@JvmField val kind: Int) {
    lateinit var scheduler: ScheduledExecutorService

    @Volatile
    var pendingFuture: ScheduledFuture<*>? = null
    val latestValue = AtomicReference<Any?>()

    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null

    constructor(scheduler: ScheduledExecutorService) : this(0) {
        this.scheduler = scheduler
    }

    constructor(kind: Int, @Suppress("UNUSED_PARAMETER") debug: Boolean) : this(kind)
}
