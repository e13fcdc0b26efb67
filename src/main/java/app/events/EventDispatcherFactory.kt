/*
 * Each call returns a new NamedExecutorService named "ComposeEventDispatcher" that wraps
 * ExecutorHelper's shared ordered executor.
 */
package app.events

import tasks2.NamedExecutorService
import app.executor.ExecutorHelper

internal object EventDispatcherFactory : () -> NamedExecutorService {

    override fun invoke(): NamedExecutorService {
        return NamedExecutorService(
            "ComposeEventDispatcher",
            ExecutorHelper.getInstance().orderedExecutor
        )
    }
}
