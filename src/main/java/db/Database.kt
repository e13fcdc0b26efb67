package db

import java.util.concurrent.Executor

/** Database tasks queued in order, run one after another on [executor] once [start] is called. */
class Database(private val executor: Executor) {
    @JvmField
    val tasks: MutableList<Any> = ArrayList()

    fun start() {
        val queued = ArrayList(tasks)
        tasks.clear()
        executor.execute { for (task in queued) (task as Runnable).run() }
    }
}
