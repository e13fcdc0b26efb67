package ui.animation

import android.graphics.drawable.Drawable

/**
 * A drawable that plays an animation. On each frame it redraws itself when its visibility (or the
 * shared default) is ENABLED; otherwise the frame's value goes to its progress callback.
 */
abstract class ContactsProjection : Drawable() {
    var animationVisibility: AnimationVisibility? = null
    var progressCallback: ProgressCallback? = null
    abstract val animationState: AnimationState

    fun interface ProgressCallback {
        fun onUpdate(value: Float)
    }

    fun interface AnimationState {
        fun currentValue(): Float
    }
}
