package app.animation

import android.animation.AnimatorSet
import android.content.Context

/**
 * A part of the bottom-navigation item that animates when its item is selected or deselected.
 */
interface AnimatedView {
    val selectAnimator: AnimatorSet
    val deselectAnimator: AnimatorSet

    /** The size in pixels that the animators run to. */
    fun sizeFor(context: Context): Float
}
