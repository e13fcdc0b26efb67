/*
 * Adds a blocking call to the single-thread pool: invokeBlocking wraps the task in a DispatchTask,
 * submits it and waits on the future. An execution failure, an interrupt or an OutOfMemoryError
 * becomes a null result.
 */
package app.executor

import app.carwash.DispatchTask
import app.util3.ErrorReporter
import app.logging.ConsoleLogger as DebugLogger
import app.tasks.RunnableTask
import java.util.concurrent.ExecutionException
import java.util.concurrent.LinkedBlockingQueue

/**
 * 用途を表す名前を持つスレッドプール。
 */
open class NamedExecutor(
    /**
     * このエグゼキュータが使用される場所など、用途を表す名前。
     */
    val name: String,
    /**
     * 未使用のスレッドを保持する時間、単位は秒。
     */
    timeout: Long,
    /**
     * エグゼキュータに渡されるタスクがしばらく保留されるキュー。
     */
    workQueue: LinkedBlockingQueue<Runnable>,
    /**
     * ワーカースレッドを生成するのに使用するファクトリ。
     */
    threadFactory: NamedThreadFactory?
) : IdentifiedThreadPool(name, timeout, workQueue, threadFactory) {
    /**
     * [runnableTask] をこのエグゼキュータ上で実行させ、その完了を待機する。
     */
    fun invokeBlocking(runnableTask: RunnableTask?): Any? {
        return try {
            submit(DispatchTask(runnableTask, 9)).get()
        } catch (cause: ExecutionException) {
            // The failure is reported and null is returned, so callers cannot tell it apart from a
            // task that produced null.
            ErrorReporter.report(cause)
            null
        } catch (exc: InterruptedException) {
            DebugLogger.log(
                3, "Future task submitted to Exec#" + this.name + " has bee interrupted"
            )
            // Restores the interrupt flag that get cleared, so code further up the caller's stack
            // still sees the interruption.
            Thread.currentThread().interrupt()
            null
        } catch (ignored: OutOfMemoryError) {
            null
        }
    }
}
