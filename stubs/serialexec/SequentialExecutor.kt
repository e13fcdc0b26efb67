// AppCompat's serial executor (package-private in the library): its queued tasks run one at a time
// on the wrapped executor, each starting the next when it ends.
package serialexec

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SequentialExecutor(@JvmField val executor: Executor) {
    @JvmField val tasks = ArrayDeque<Runnable>()
    @JvmField var active: Runnable? = null
    private val lock = Any()

    fun scheduleNext() {
        synchronized(lock) {
            active = tasks.poll()
            active?.let { executor.execute(it) }
        }
    }
}
