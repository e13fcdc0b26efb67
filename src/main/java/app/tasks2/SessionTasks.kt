package app.tasks2

import java.util.Collections
import session.factory.ServiceLocator

/** Session work that waits for the session manager; a flush hands it, oldest first, to the manager's executor. */
class SessionTasks private constructor() {
    companion object {
        private val instance = SessionTasks()

        @JvmField
        val pending: MutableList<Runnable> = Collections.synchronizedList(ArrayList())

        @JvmStatic
        fun getInstance(): SessionTasks = instance

        @JvmStatic
        fun flush() {
            val executor = ServiceLocator.sessionManagerLazy.value.executor
            while (true) {
                val next = synchronized(pending) { if (pending.isEmpty()) null else pending.removeAt(0) } ?: return
                executor.execute(next)
            }
        }
    }
}
