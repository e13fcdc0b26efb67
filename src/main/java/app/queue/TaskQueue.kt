package app.queue

import app.tasks.TaskListener

/** The completion sources waiting on a task, each removed under [lock] once its task finishes. */
class TaskQueue {
    @JvmField
    val lock = Any()

    @JvmField
    val listeners = ArrayList<TaskListener>()
}
