package app.animation

import android.animation.Animator
import android.widget.TextView

/** Hides the done dialog's title and body while the success animation plays, then fades them in. */
class SuccessAnimationListener(
    private val title: TextView,
    private val body: TextView,
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        title.alpha = 0f
        body.alpha = 0f
    }

    override fun onAnimationEnd(animation: Animator) {
        title.animate().alpha(1f)
        body.animate().alpha(1f)
    }

    override fun onAnimationCancel(animation: Animator) = onAnimationEnd(animation)

    override fun onAnimationRepeat(animation: Animator) = Unit
}
