// The SDK library's ordered task poster under a renamed name: tasks posted under one key run one after another,
// in the order they were posted, on the library's IO pool.
package threading

import com.instabug.library.util.threading.PoolProvider

object TaskExecutor {
    @JvmStatic
    fun executeOrdered(task: Runnable, key: String) {
        PoolProvider.postOrderedIOTask(key, task)
    }
}
