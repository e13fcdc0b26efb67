package wrappers

import app.util3.ErrorReporter

/**
 * Runs a pool task and reports what it throws instead of letting it reach the worker thread.
 */
class ExecutionWrapper(val command: Runnable, kind: Int) : Runnable {
    override fun run() {
        try {
            command.run()
        } catch (error: Throwable) {
            ErrorReporter.report(error)
            if (error is OutOfMemoryError) ErrorReporter.reportOutOfMemory(error)
        }
    }
}
