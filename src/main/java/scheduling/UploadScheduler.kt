package scheduling

import scheduledwork.PendingTask
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** Queues pending uploads; a scheduled run takes every task queued by then, in order. */
class UploadScheduler(private val executor: ScheduledExecutorService) {
    private val queue = ConcurrentLinkedQueue<PendingTask>()

    fun enqueue(task: PendingTask) {
        queue.add(task)
    }

    fun scheduleIn(seconds: Long) {
        executor.schedule({
            while (true) (queue.poll() ?: break).run()
        }, seconds, TimeUnit.SECONDS)
    }
}
