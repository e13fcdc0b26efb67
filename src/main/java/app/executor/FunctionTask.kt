package app.executor

import java.util.concurrent.CancellationException

/**
 * The item a [SettableFuture] holds once cancelled.
 */
object FunctionTask {
    @JvmField
    val CANCELLED: TaskItem = Outcome(CancellationException("Task was cancelled."))
}
