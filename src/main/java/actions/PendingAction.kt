package actions

import android.animation.ValueAnimator
import app.dispatch4.TaskDispatcher
import com.torlarel.app.listItem.CommentItem
import ui.animation.TargetAnimatorUpdateListener

/**
 * An action that waits on an animation. Kind 2: a deleted comment's row (TaskDispatcher kind 10's
 * tertiary), once faded out, collapses to no height over 300 ms.
 */
class PendingAction(private val owner: TaskDispatcher, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> {
                val item = owner.tertiary as CommentItem
                val animator = ValueAnimator.ofInt(item.commentView.height, 0)
                animator.addUpdateListener(TargetAnimatorUpdateListener(item, 2))
                animator.setDuration(300).start()
            }
        }
    }
}
