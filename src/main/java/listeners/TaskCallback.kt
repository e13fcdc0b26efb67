package listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.AppLog

/** Hears a finished task; kind 15 is the in-app review flow, whose failure is logged. */
class TaskCallback(@JvmField val kind: Int) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) {
            AppLog.tree.log("Review flow failed", task.exception)
        }
    }
}
