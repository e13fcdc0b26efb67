/*
 * Stops a RectangleView's running animators when the observed animation starts. Kind 0 cancels
 * only the select animator. Any other kind cancels shrink-out and blink and collapses the view by
 * setting scaleY to 0. End, cancel and repeat events do nothing.
 */
package app.animation

import android.animation.Animator
import com.torlarel.bubbleactivebottomnavigation.view.RectangleView

class RectangleAnimatorListener(
    val view: RectangleView,
    val kind: Int
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        if (kind == 0) {
            view.selectAnimator.cancel()
        } else {
            view.shrinkOutAnimator.cancel()
            view.blinkAnimator.cancel()
            view.scaleY = 0f
        }
    }

    override fun onAnimationEnd(animation: Animator) = Unit

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit
}
