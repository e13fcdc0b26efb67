/*
 * Runs one task of a key's sequence. Then, holding the lock shared with OrderedExecutor, it starts
 * the next waiting task on the delegate pool, or removes the key when none waits.
 */
package app.executor

import java.util.Queue

class OrderedTask
/**
 * 指定された Runnable を、指定された OrderedExecutor とキーを用いて指定されたタスクに対し実行するように新しい OrderedTask を作成する。
 */(
    val executor: OrderedExecutor,
    val key: String,
    val task: Runnable?, val pending: Queue<Runnable>?
) : Runnable {
    /**
     * タスクを実行し、必要に応じてエグゼキュータの内部状態を更新する。
     * キューに次のタスクがあればそれを実行し、キューが空であればキーを削除する。
     */
    override fun run() {
        var taskToExecute: Runnable? = null
        try {
            task!!.run()
        } finally {
            synchronized("OrderedExecutor") {
                if (pending != null) if (pending.isEmpty()) executor.queues.remove(
                    key
                )
                else taskToExecute = pending.poll()
                taskToExecute?.let { executor.delegate.execute(it) }
            }
        }
    }
}
