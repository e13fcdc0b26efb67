package listeners

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.AppLog

/** Hears the end of the in-app review flow launched from the rating prompt (kind 18); an unsuccessful end is logged. */
class ReviewCompleteListener(@JvmField val callback: Any, @JvmField val kind: Int) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        if (!task.isSuccessful) {
            AppLog.tree.log("GooglePlay in-app review flow failed", task.exception)
        }
    }
}
