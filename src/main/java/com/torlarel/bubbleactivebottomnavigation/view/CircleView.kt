/*
 * Defines an image view that starts scaled to zero and carries several ready-made animator sets.
 * The select and deselect sets come from CircleAnimatorFactory and are built only when first read.
 * The grow, bounce, shrink and fade-out sets are built eagerly during construction. Every eager
 * set reads ViewDimensions once at that moment, so the pixel values it animates between stay fixed
 * for the life of the view. No set is started inside this class; callers choose which ones to
 * start.
 */
package com.torlarel.bubbleactivebottomnavigation.view

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.animation.AnimatedView
import app.animation.CircleAnimatorFactory
import app.util.ViewAnimations
import app.util3.ViewDimensions
import interpolation.AnimationInterpolators

class CircleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : AppCompatImageView(context, attrs, 0),
                                                                        AnimatedView {

    /**
     * Kotlin runs init blocks and property initializers in textual order, so the view is already
     * at zero scale when the animators below are built. A scale of zero on both axes draws the
     * image at no size until something scales it up.
     */
    init {
        setScaleY(INITIAL_VALUE.toFloat())
        setScaleX(INITIAL_VALUE.toFloat())

    }

    /**
     * lazy takes the factory as its initializer, so the factory runs once on first read and later
     * reads return the same AnimatorSet. The second argument selects the variant: 0 here and 1 for
     * deselect.
     */
    override val selectAnimator: AnimatorSet by lazy(CircleAnimatorFactory(this, 0))

    override val deselectAnimator: AnimatorSet by lazy(CircleAnimatorFactory(this, 1))

    override fun sizeFor(context: Context) = ViewDimensions.sizeInPx(context)

    /**
     * A single step from 0f to 1f over 287 ms. It mirrors shrinkAnimator, which covers 1f to 0f in
     * only 123 ms, so collapsing is faster than growing.
     */
    val growAnimator: AnimatorSet =
        AnimatorSet().apply {
            playSequentially(
                    ViewAnimations.createImageFloatAnimator(this@CircleView, 0f, 1f,
                                                            287L,
                                                            AnimationInterpolators.interpolators[0]))
        }
    /**
     * Two legs play back to back for 410 ms in total. If offsetInPx gives 40 and sizeInPx gives
     * 56, the value reaches 40 at 287 ms and 56 at 410 ms.
     */
    val bounceAnimator: AnimatorSet =
        AnimatorSet().apply {
            playSequentially(
                    ViewAnimations.createViewFloatAnimator(this@CircleView,
                                                           0f,
                                                           ViewDimensions.offsetInPx(
                                                                   this@CircleView,
                                                                   context),
                                                           287L,
                                                           AnimationInterpolators.interpolators[0]),
                    ViewAnimations.createViewFloatAnimator(this@CircleView,
                                                           ViewDimensions.offsetInPx(
                                                                   this@CircleView,
                                                                   context),
                                                           ViewDimensions.sizeInPx(context),
                                                           123L,
                                                           AnimationInterpolators.interpolators[4]))
        }
    val shrinkAnimator: AnimatorSet =
        AnimatorSet().apply {
            playSequentially(
                    ViewAnimations.createImageFloatAnimator(this@CircleView,
                                                            1f,
                                                            0f,
                                                            123L,
                                                            AnimationInterpolators.interpolators[1]))
        }
    /**
     * Retraces bounceAnimator's path backwards, from size to offset to 0. The durations are
     * swapped, so the quick 123 ms leg again sits next to the size end, and the total is still 410
     * ms.
     */
    val fadeOutAnimator: AnimatorSet =
        AnimatorSet().apply {
            playSequentially(
                    ViewAnimations.createViewFloatAnimator(this@CircleView,
                                                           ViewDimensions.sizeInPx(context),
                                                           ViewDimensions.offsetInPx(
                                                                   this@CircleView,
                                                                   context),
                                                           123L,
                                                           AnimationInterpolators.interpolators[4]),
                    ViewAnimations.createViewFloatAnimator(this@CircleView,
                                                           ViewDimensions.offsetInPx(
                                                                   this@CircleView,
                                                                   context),
                                                           0f,
                                                           287L,
                                                           AnimationInterpolators.interpolators[0]))
        }

    companion object {
        /**
         * The scale that init applies to both axes. Changing it changes the size at which the view
         * first appears.
         */
        const val INITIAL_VALUE = 0
    }
}
