/*
 * A future completed at most once from outside: slot has capacity 1, so whichever of set or cancel
 * offers first wins. set then runs the FutureTask built around DispatchTask(this, 10) on the
 * calling thread, and both get methods wait on that FutureTask.
 */
package app.executor

import app.carwash.DispatchTask
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class SettableFuture : Future<Any?> {
    /**
     * 最終結果を渡して表すオブジェクト
     */
    val slot = LinkedBlockingQueue<TaskItem>(1)

    /**
     * 結果を取り出すタスク。
     */
    val task: FutureTask<Any?>

    init {
        task = FutureTask<Any?>(DispatchTask(this, 10))
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // offer fails when the slot is already full, so a late cancel or a second set returns
        // false and changes nothing.
        val ok =
            slot.offer(FunctionTask.CANCELLED)
        if (ok) {
            task.cancel(mayInterruptIfRunning)
        }
        return ok
    }

    @Throws(
        ExecutionException::class,
        InterruptedException::class
    )
    override fun get(): Any? {
        return task.get()
    }


    override fun isCancelled(): Boolean {
        return slot.peek() == FunctionTask.CANCELLED
    }

    override fun isDone(): Boolean {
        // Returns true as soon as the slot is filled, which in set happens before task.run
        // completes.
        return !slot.isEmpty()
    }

    @Throws(
        ExecutionException::class,
        InterruptedException::class,
        TimeoutException::class
    )
    override fun get(timeout: Long, unit: TimeUnit): Any? {
        return task.get(timeout, unit)
    }

    /**
     * 結果を設定し、受け付けられた場合はタスクを実行する。
     */
    fun set(`object`: Any?): Boolean {
        val ok = slot.offer(Outcome(`object`))
        if (ok) {
            task.run()
        }
        return ok
    }
}
