/*
 * Performs an ActionDispatcher's action and arranges the next run. Mode 0 reports any failure
 * except InterruptedException and schedules a fresh RepeatingTask on the dispatcher's executor
 * after delaySeconds. Other modes perform the action and then call scheduleNext, so an exception
 * there skips rescheduling.
 */
package app.schedule

import app.util3.ErrorReporter
import java.util.concurrent.TimeUnit

class RepeatingTask(val mode: Int, val task: ActionDispatcher) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                try {
                    this.task.perform()
                } catch (th: Throwable) {
                    // Rethrowing here also skips scheduling the next run.
                    if (th is InterruptedException) throw th
                    ErrorReporter.report(th)
                    if (th is OutOfMemoryError) ErrorReporter.reportOutOfMemory(th)
                }
                val next = RepeatingTask(0, task)
                val delay = task.delaySeconds()
                val executor = task.executor
                // 中断されていなければ次回の実行を予約し、中断されていれば予約を破棄する
                task.future = if (!Thread.currentThread().isInterrupted) executor.schedule(
                    next,
                    delay,
                    TimeUnit.SECONDS
                ) else null
            }

            else -> {
                task.perform()
                task.scheduleNext(task.delaySeconds())
            }
        }
    }
}
