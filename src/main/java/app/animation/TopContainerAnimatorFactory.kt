/*
 * Each invocation builds a new AnimatorSet that plays the view's slide-up animator when kind is 0,
 * and its slide-down animator for any other kind.
 */
package app.animation

import android.animation.AnimatorSet
import com.torlarel.bubbleactivebottomnavigation.view.TopContainerView

class TopContainerAnimatorFactory(
    val view: TopContainerView,
    val kind: Int
) : () -> AnimatorSet {

    override fun invoke(): AnimatorSet {
        return AnimatorSet().apply {
            if (kind == 0) {
                playTogether(view.slideUpAnimator)
            } else {
                playTogether(view.slideDownAnimator)
            }
        }
    }
}
