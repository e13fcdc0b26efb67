package listeners

import androidx.fragment.app.Fragment
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import logging.AppLog

/**
 * Hears the in-app review request (kind 24): a granted request launches the review flow over the
 * host fragment's activity, whose end TaskCallback(15) hears; a failed one is logged.
 */
class TaskCompleteListener(
    @JvmField val kind: Int,
    private val reviewManager: ReviewManager,
    private val host: Fragment,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val activity = host.activity ?: return
            reviewManager.launchReviewFlow(activity, task.result)
                .addOnCompleteListener(TaskCallback(15))
        } else {
            AppLog.tree.log("Review request failed", task.exception)
        }
    }
}
