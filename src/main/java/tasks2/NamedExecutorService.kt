/*
 * Presents an ordered, tag-keyed executor through the standard ExecutorService interface, using
 * one fixed tag. Only execute and the Callable form of submit go through the tagged path, via
 * enqueue and submitOrdered. All other task methods, including the Runnable submits, invokeAll and
 * invokeAny, go straight to the wrapped executor's inner delegate and skip the tag. shutdown is
 * sent to the wrapper, while shutdownNow and the status queries read the inner delegate.
 */
package tasks2

import app.executor.OrderedExecutor
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class NamedExecutorService(val tag: String, val delegate: OrderedExecutor) : ExecutorService {

    override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean = delegate.delegate.awaitTermination(timeout, unit)

    override fun execute(command: Runnable) {
        delegate.enqueue(command, tag)
    }

    override fun <T : Any?> invokeAll(tasks: MutableCollection<out Callable<T>>?): MutableList<Future<T>> = delegate.delegate.invokeAll(tasks)

    override fun <T : Any?> invokeAny(tasks: MutableCollection<out Callable<T>>?): T = delegate.delegate.invokeAny(tasks)

    override fun isShutdown(): Boolean = delegate.delegate.isShutdown

    override fun isTerminated(): Boolean = delegate.delegate.isTerminated

    override fun shutdown() = delegate.shutdown()

    override fun shutdownNow(): MutableList<Runnable> = delegate.delegate.shutdownNow()

    override fun <T : Any?> submit(task: Callable<T>): Future<T> = delegate.submitOrdered(tag, task)

    /**
     * Unlike execute, a Runnable passed here is not enqueued under the tag, so it is not kept in
     * order with tagged work.
     */
    override fun submit(task: Runnable?): Future<*>? = delegate.delegate.submit(task)

    override fun <T : Any?> invokeAll(tasks: MutableCollection<out Callable<T>>?, timeout: Long, unit: TimeUnit?): MutableList<Future<T>> = delegate.delegate.invokeAll(tasks, timeout, unit)

    override fun <T : Any?> invokeAny(tasks: MutableCollection<out Callable<T>>?, timeout: Long, unit: TimeUnit?): T = delegate.delegate.invokeAny(tasks, timeout, unit)

    override fun <T : Any?> submit(task: Runnable?, result: T): Future<T> = delegate.delegate.submit(task, result)
}
