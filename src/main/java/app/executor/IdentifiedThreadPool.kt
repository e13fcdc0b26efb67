/*
 * Runs tasks on one worker thread (core and maximum size both 1), wraps every command passed to
 * execute in an ExecutionWrapper, and calls the optional listener's onIdle when a task ends with
 * nothing queued.
 */
package app.executor

import app.util3.ErrorReporter
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import wrappers.ExecutionWrapper

open class IdentifiedThreadPool(
    identifier: String,
    timeout: Long,
    workQueue: LinkedBlockingQueue<Runnable>,
    threadFactory: NamedThreadFactory?
) : ThreadPoolExecutor(
    1,
    1,
    timeout,
    TimeUnit.SECONDS,
    workQueue,
    threadFactory
) {
    var identifier: String? = identifier

    /**
     * null に設定される可能性あり。
     */
    var listener: LoginRepository? = null
    override fun afterExecute(r: Runnable?, t: Throwable?) {
        try {
            super.afterExecute(r, t)
            // activeCount still includes the worker that just finished. A value of at most 1 with
            // an empty queue therefore means no further work is waiting.
            if (activeCount <= 1 && queue.isEmpty()) {
                val registry = listener
                registry?.onIdle(identifier)
            }
        } catch (e: Throwable) {
            ErrorReporter.report(e)
            if (e is OutOfMemoryError) ErrorReporter.reportOutOfMemory(e)
        }
    }

    override fun execute(command: Runnable) {
        super.execute(ExecutionWrapper(command, 5))
    }
}
