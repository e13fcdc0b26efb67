package app.animation

import android.animation.AnimatorSet
import app.util.ViewAnimations
import com.torlarel.bubbleactivebottomnavigation.view.TitleView

class TitleAnimatorInitializer(
    val view: TitleView,
    val kind: Int
) : () -> AnimatorSet {

    /**
     * Builds a new set on each call: kind 0 grows and fades in, 1 shrinks and fades out, 2 turns
     * the text to the select color and any other value back to the deselect color.
     */
    override fun invoke(): AnimatorSet {
        return AnimatorSet().apply {
            when (kind) {
                0 -> playTogether(view.growAnimator, view.fadeInAnimator)
                1 -> playTogether(view.shrinkAnimator, view.fadeOutAnimator)
                2 -> play(ViewAnimations.createTextColorAnimator(view, view.deselectColor, view.selectColor))
                else -> play(ViewAnimations.createTextColorAnimator(view, view.selectColor, view.deselectColor))
            }
        }
    }
}
