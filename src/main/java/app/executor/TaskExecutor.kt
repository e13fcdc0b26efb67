package app.executor

import java.util.concurrent.Executor

/** Runs each task at once on the calling thread (kind 0, the only kind asked for). */
class TaskExecutor(val kind: Int) : Executor {
    override fun execute(command: Runnable) {
        command.run()
    }
}
