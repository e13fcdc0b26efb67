/*
 * Wraps a ThreadPoolExecutor as an ExecutorService and adds per-key ordering: tasks given to
 * enqueue or submitOrdered under one key run one at a time in arrival order, while different keys
 * may run in parallel. For each key with a running task, queues holds the list of its waiting
 * OrderedTask wrappers. enqueue starts a key's first task and appends later ones, and each
 * finishing OrderedTask starts the next or removes the key. The other ExecutorService methods pass
 * straight to the delegate.
 */
package app.executor

import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * スレッドプールを包括する ExecutorService で、キーに基づくタスクシーケンスを順序通りに実行する。
 */
class OrderedExecutor
/** 指定されたスレッドプールをベースにして新しいインスタンスを作成する。 */(
    /**
     * タスクを実行するスレッドプール。
     */
    val delegate: ThreadPoolExecutor
) : ExecutorService {
    /**
     * キー→(次回開始時の Runnable を保持する)キューのマッピング。一時的な空きキューも登録されることがある。
     */
    @Volatile
    var queues: LinkedHashMap<String, LinkedList<Runnable>> =
        LinkedHashMap<String, LinkedList<Runnable>>()

    /**
     * 指定されたタスクをキューに入れる。
     * キューは、キーに関連づけられたシーケンスあるいは存在しない場合は新しく作るシーケンスに参加する。
     */
    fun enqueue(runnable: Runnable?, queueKey: String) {
        var start: Boolean
        lateinit var taskToStart: Runnable
        // The interned literal is the same monitor that OrderedTask.run locks, so registering a
        // key here and removing it there never interleave.
        synchronized("OrderedExecutor") {
            var pending = queues[queueKey]
            // No entry means no task for this key is running, so an empty list is registered and
            // the new task is started at once.
            if (pending == null) {
                start = true
                queues[queueKey] = LinkedList()
                pending = queues[queueKey]
            } else {
                start = false
            }
            taskToStart = OrderedTask(
                this,
                queueKey,
                runnable,
                pending
            )
            // Otherwise a task of this key is running and the wrapper waits in the list. For
            // example, enqueuing A, B and C under one key starts A; A's wrapper then runs B, B's
            // runs C, and C finds the list empty and removes the key.
            if (!start && pending != null) {
                if (queues[queueKey] == null) {
                    queues[queueKey] = pending
                    execute(taskToStart)
                } else pending.offerLast(taskToStart)
            }
        }
        if (start) execute(taskToStart)
    }

    // Tasks passed here, to submit, or to invokeAll/invokeAny skip the key queues and run in no
    // guaranteed order.
    override fun execute(command: Runnable?) {
        delegate.execute(command)
    }

    @Throws(InterruptedException::class)
    override fun <T> invokeAll(tasks: MutableCollection<out Callable<T>>?): MutableList<Future<T>>? {
        return delegate.invokeAll(tasks)
    }

    @Throws(InterruptedException::class)
    override fun <T> invokeAll(
        tasks: MutableCollection<out Callable<T>>?,
        timeout: Long,
        unit: TimeUnit?
    ): MutableList<Future<T>>? {
        return delegate.invokeAll(tasks, timeout, unit)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun <T> invokeAny(tasks: MutableCollection<out Callable<T>>?): T {
        return delegate.invokeAny(tasks)
    }

    @Throws(
        InterruptedException::class,
        ExecutionException::class,
        TimeoutException::class
    )
    override fun <T> invokeAny(
        tasks: MutableCollection<out Callable<T>>?,
        timeout: Long,
        unit: TimeUnit?
    ): T {
        return delegate.invokeAny(tasks, timeout, unit)
    }

    override fun isShutdown(): Boolean {
        return delegate.isShutdown
    }

    override fun isTerminated(): Boolean {
        return delegate.isTerminated
    }

    override fun shutdown() {
        delegate.shutdown()
    }

    override fun shutdownNow(): MutableList<Runnable>? {
        return delegate.shutdownNow()
    }

    override fun submit(task: Runnable?): Future<*>? {
        return delegate.submit(task)
    }

    override fun <T> submit(task: Runnable?, result: T): Future<T>? {
        return delegate.submit(task, result)
    }

    override fun <T> submit(task: Callable<T>?): Future<T>? {
        return delegate.submit(task)
    }

    /**
     * [key] に対応させる内部キューに [callable] を自動的に投げ込む処理で使用されるタスク。
     */
    fun <T> submitOrdered(key: String, callable: Callable<T>?): FutureTask<T> {
        // The FutureTask is both the queued Runnable and the returned Future, so get waits for its
        // turn in the key's sequence.
        val task = FutureTask<T>(callable)
        enqueue(task, key)
        return task
    }

    @Throws(InterruptedException::class)
    override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean {
        return delegate.awaitTermination(timeout, unit)
    }
}
