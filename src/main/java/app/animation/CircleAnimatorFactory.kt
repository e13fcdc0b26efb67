/*
 * Each invocation builds a new AnimatorSet for a CircleView: kind 0 plays the grow and bounce
 * animators together, and any other kind plays shrink and fade-out together.
 */
package app.animation

import android.animation.AnimatorSet
import com.torlarel.bubbleactivebottomnavigation.view.CircleView

class CircleAnimatorFactory(
    val view: CircleView,
    val kind: Int
) : () -> AnimatorSet {

    override fun invoke(): AnimatorSet {
        return AnimatorSet().apply {
            if (kind == 0) {
                playTogether(view.growAnimator, view.bounceAnimator)
            } else {
                playTogether(view.shrinkAnimator, view.fadeOutAnimator)
            }
        }
    }
}
