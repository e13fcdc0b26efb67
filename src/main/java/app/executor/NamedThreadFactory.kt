/*
 * Creates pool threads as NamedThread instances, after wrapping each runnable in a WrappedRunnable
 * together with this factory.
 */
package app.executor

import app.worker.WrappedRunnable
import java.util.concurrent.ThreadFactory
import threading.NamedThread

class NamedThreadFactory(
    val prefix: String
) : ThreadFactory {
    var count = 0

    /**
     * Runnable を包んでスレッドを作成する。作成に失敗した場合は null を返す。
     */
    override fun newThread(runnable: Runnable?): Thread? {
        val wrapped = WrappedRunnable(4, this, runnable)
        return try {
            createThread(wrapped)
        } catch (ignored: Throwable) {
            null
        }
    }

    /**
     * 指定された Runnable に充てがわれたスレッドを作成する。
     */
    fun createThread(runnable: Runnable): Thread {
        return NamedThread(runnable, this)
    }
}
