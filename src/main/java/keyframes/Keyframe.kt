package keyframes

import android.view.animation.Interpolator

/** One step of an animation, from startValue to endValue. */
class Keyframe(
    @JvmField val startValue: Any?,
    @JvmField val endValue: Any?,
    @JvmField val interpolator: Interpolator?
) {
    /** A keyframe without an interpolator whose two values are equal never changes the value. */
    fun isStatic(): Boolean = interpolator == null && startValue == endValue
}
