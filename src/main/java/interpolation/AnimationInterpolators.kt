/*
 * Holds five interpolators that are built once, when the object first loads; callers pick one by
 * index, so reordering the list changes what each index gives.
 */
package interpolation

import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.PathInterpolator

/** The bottom-navigation curves, by index: 0 ease, 1 linear, 2 ease-in, 3 ease-out, 4 ease-in-out. */
object AnimationInterpolators {
    /**
     * Each PathInterpolator's four numbers are its two cubic control points, x1, y1, x2, y2.
     */
    @JvmField
    val interpolators: List<Interpolator> = listOf(
        PathInterpolator(0.25f, 0.1f, 0.25f, 1f),
        LinearInterpolator(),
        PathInterpolator(0.42f, 0f, 1f, 1f),
        PathInterpolator(0f, 0f, 0.58f, 1f),
        PathInterpolator(0.42f, 0f, 0.58f, 1f)
    )
}
