package executor

import java.util.concurrent.Callable

/**
 * Runs a database's operations one at a time on the caller's thread and gives back each one's
 * result.
 */
class DatabaseExecutor {
    @Synchronized
    fun execute(operation: Callable<*>): Any? = operation.call()
}
