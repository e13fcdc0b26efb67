package app.schedule

import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/** Work that RepeatingTask runs again and again on [executor], delaySeconds() apart. */
abstract class ActionDispatcher(@JvmField val executor: ScheduledExecutorService) {
    /** The next run, once one is scheduled. */
    @Volatile
    @JvmField
    var future: ScheduledFuture<*>? = null

    abstract fun perform()

    abstract fun delaySeconds(): Long

    fun scheduleNext(delay: Long) {
        future = executor.schedule(RepeatingTask(1, this), delay, TimeUnit.SECONDS)
    }
}
