/*
 * Starts the select animators of the holder's four items together in one AnimatorSet.
 */
package app.core5

import android.animation.AnimatorSet
import app.ui.SelectAnimatorHolder

object SelectAnimations {
    fun playSelectAnimators(holder: SelectAnimatorHolder) {
        AnimatorSet().apply {
            playTogether(
                holder.first.selectAnimator,
                holder.second.selectAnimator,
                holder.third.selectAnimator,
                holder.fourth.selectAnimator,
            )
            start()
        }
    }
}
