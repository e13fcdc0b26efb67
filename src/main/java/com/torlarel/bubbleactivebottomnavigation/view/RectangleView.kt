/*
 * Defines an image view that starts with zero height and holds timed animator sets.
 * RectangleAnimatorInitializer builds the select and deselect sets lazily on first read. The
 * pulse, hide, blink and shrink-out sets are built at construction, each with its own fixed start
 * delay. Because the delays are built in, sets started at the same moment fall on one timeline;
 * for example, pulse and hide both finish 779 ms after start.
 */
package com.torlarel.bubbleactivebottomnavigation.view

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.animation.AnimatedView
import app.animation.RectangleAnimatorInitializer
import app.util.ViewAnimations
import app.util3.ViewDimensions
import interpolation.AnimationInterpolators

class RectangleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : AppCompatImageView(context, attrs, 0),
                                                                          AnimatedView {

    /**
     * Only the Y scale is zeroed, so the view loses its height but keeps its width until scaleY is
     * raised again.
     */
    init {
        setScaleY(
            INITIAL_VALUE.toFloat()
        )
    }

    /**
     * Both properties share one initializer class and differ only in the variant number. Each runs
     * once on first read and is then cached by lazy.
     */
    override val selectAnimator : AnimatorSet by lazy(RectangleAnimatorInitializer(this, 0))
    override val deselectAnimator : AnimatorSet by lazy(RectangleAnimatorInitializer(this, 1))

    override fun sizeFor(context: Context) = ViewDimensions.sizeInPx(context)

    /**
     * Rises from 0f to 0.8f in 123 ms and falls back in 205 ms. With the 451 ms delay, it spans
     * 451 to 779 ms after start().
     */
    val pulseAnimator : AnimatorSet =
        AnimatorSet().apply {
            playSequentially(
                ViewAnimations.createRectangleFloatAnimator(
                    this@RectangleView,
                    0f,
                    0.8f,
                    123L,
                    AnimationInterpolators.interpolators[1]
                ),
                ViewAnimations.createRectangleFloatAnimator(
                    this@RectangleView,
                    0.8f,
                    0f,
                    205L,
                    AnimationInterpolators.interpolators[1]
                )
            )
            startDelay = 451L
        }
    /**
     * The 574 ms delay plus 205 ms also ends at 779 ms, the same moment pulseAnimator finishes.
     */
    val hideAnimator : AnimatorSet =
        AnimatorSet().apply {
            play(
                ViewAnimations.createViewFloatAnimator(
                    this@RectangleView,
                    0f,
                    ViewDimensions.sizeInPx(context),
                    205L,
                    AnimationInterpolators.interpolators[1]
                )
            )
            startDelay = 574L
        }
    /**
     * Has the same shape as pulseAnimator with the durations swapped, 205 ms up and 123 ms down.
     * After its 164 ms delay it ends at 492 ms.
     */
    val blinkAnimator : AnimatorSet =
        AnimatorSet().apply {
            playSequentially(
                ViewAnimations.createRectangleFloatAnimator(
                    this@RectangleView,
                    0f,
                    0.8f,
                    205L,
                    AnimationInterpolators.interpolators[1]
                ),
                ViewAnimations.createRectangleFloatAnimator(
                    this@RectangleView,
                    0.8f,
                    0f,
                    123L,
                    AnimationInterpolators.interpolators[1]
                )
            )
            startDelay = 164L
        }
    /**
     * Starts from three fifths of sizeInPx, so a size of 100 starts at 60, and reaches 0 in 82 ms.
     * After its 164 ms delay it is done by 246 ms.
     */
    val shrinkOutAnimator : AnimatorSet =
        AnimatorSet().apply {
            play(
                ViewAnimations.createViewFloatAnimator(
                    this@RectangleView,
                    ViewDimensions.sizeInPx(context) * 3 / 5,
                    0f,
                    82L,
                    AnimationInterpolators.interpolators[1]
                )
            )
            startDelay = 164L
        }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
