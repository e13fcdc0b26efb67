// The SDK library's worker-thread poster under a renamed name: the task runs on its I/O pool.
package threading

import com.instabug.library.util.threading.PoolProvider

object WorkerThreads {
    @JvmStatic
    fun post(task: Runnable) {
        PoolProvider.postIOTask(task)
    }
}
