package app.task

import android.app.Activity
import com.bumptech.glide.e_2
import session.data.SessionManager

/**
 * A session manager's job: type 25 tells it an activity was created (the argument); type 0 runs the
 * argument, a task on that manager, and logs its failure instead of throwing.
 */
class TaskRunnable(val type: Int, val manager: SessionManager, val argument: Any?) : Runnable {
    constructor(manager: SessionManager, task: Runnable) : this(0, manager, task)

    override fun run() {
        when (type) {
            25 -> manager.onActivityCreated(argument as Activity)
            else -> runCatching { (argument as Runnable).run() }
                .onFailure { e_2.s("IBG-Core", "Session task failed", it) }
        }
    }
}
