package app.animation

import android.animation.AnimatorSet
import com.torlarel.bubbleactivebottomnavigation.view.RectangleView

class RectangleAnimatorInitializer(
    val view: RectangleView,
    val kind: Int
) : () -> AnimatorSet {

    /**
     * Builds a new set on each call: kind 0 pulses and hides, any other value blinks and shrinks
     * out. Each set, as it starts, cancels what the other one left running.
     */
    override fun invoke(): AnimatorSet {
        return AnimatorSet().apply {
            if (kind == 0) {
                playTogether(view.pulseAnimator, view.hideAnimator)
                addListener(RectangleAnimatorListener(view, 1))
            } else {
                playTogether(view.blinkAnimator, view.shrinkOutAnimator)
                addListener(RectangleAnimatorListener(view, 0))
            }
        }
    }
}
