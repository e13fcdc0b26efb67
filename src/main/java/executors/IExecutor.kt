package executors

import java.util.concurrent.Executor

object IExecutor {
    /** Runs each task at once on the calling thread. */
    @JvmField
    val directInlineExecutor: Executor = Executor { it.run() }
}
