package app.capture

/** Runs queued tasks one at a time: the task running now and the one waiting, changed together under [lock]. */
interface QueueHost {
    val lock: Any
    var pendingTask: Runnable?
    var nextTask: Runnable?

    fun run(task: Runnable)
}
