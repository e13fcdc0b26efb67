package app.background

import app.carwash.MultiTaskLambda
import app.executor.OrderedExecutor
import app.tasks.DispatchTask

/** Base class for repro jobs; configuration changes are handled on the job's executor queue. */
abstract class ReproJob(val name: String, val executor: OrderedExecutor) : ReproTask {
    val listeners: LinkedHashSet<Any?> = LinkedHashSet()

    /**
     * Configuration changes are posted to the executor under the job's name instead of running on
     * the caller's thread. Subclasses can't override this.
     */
    final override fun onConfigurationsChanged(configProvider: ReproConfigProvider) {
        val task = MultiTaskLambda(4, configProvider, this)
        val runnable = DispatchTask(task, 5)
        executor.enqueue(runnable, name)
    }

    abstract fun filter(): (ReproConfigProvider) -> Any?
    abstract fun runJob()
    val hasListeners: Boolean
        get() = listeners.isNotEmpty()

    companion object {
        /** The repro tasks as one: a configuration change goes to each of [tasks], in order. */
        operator fun invoke(tasks: List<ReproTask>): ReproTask = object : ReproTask {
            override fun onConfigurationsChanged(configProvider: ReproConfigProvider) {
                tasks.forEach { it.onConfigurationsChanged(configProvider) }
            }
        }
    }
}
