// The SDK library's main-thread poster under a renamed name: the task runs on the main thread.
package threading

import com.instabug.library.util.threading.PoolProvider

object MainThread {
    @JvmStatic
    fun post(task: Runnable) {
        PoolProvider.postMainThreadTask(task)
    }
}
