// The SDK library's background poster under a renamed name: the task runs on the library's IO pool.
package threading

import com.instabug.library.util.threading.PoolProvider

object BackgroundExecutor {
    @JvmStatic
    fun execute(task: Runnable) {
        PoolProvider.postIOTask(task)
    }
}
