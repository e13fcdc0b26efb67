/*
 * Defines a text view whose select, deselect and two text-colour animator sets are built lazily by
 * TitleAnimatorInitializer, plus eager grow, fade-in, shrink and fade-out sets. The colour sets
 * are private and reach callers only through the companion builders, which wrap them in a fresh
 * AnimatorSet. The eager sets read ViewDimensions once at construction and carry start delays, so
 * sets started together follow a fixed timeline. For example, grow ends 861 ms after start and
 * fade-in ends at 902 ms.
 */
package com.torlarel.bubbleactivebottomnavigation.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.animation.AnimatedView
import app.animation.TitleAnimatorInitializer
import app.util.ViewAnimations
import app.util3.ViewDimensions
import easing.EaseInterpolator
import interpolation.AnimationInterpolators
import ui.animation.TargetAnimatorUpdateListener

class TitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : AppCompatTextView(context, attrs, 0),
                                                                       AnimatedView {

    override val selectAnimator : AnimatorSet by lazy(TitleAnimatorInitializer(this, 0))
    override val deselectAnimator : AnimatorSet by lazy(TitleAnimatorInitializer(this, 1))
    /**
     * These are variants 2 and 3 of the same initializer. Being private, they are first created
     * when a companion builder reads them.
     */
    private val selectTextColorAnimator : AnimatorSet by lazy(TitleAnimatorInitializer(this, 2))
    private val deselectTextColorAnimator : AnimatorSet by lazy(TitleAnimatorInitializer(this, 3))
    override fun sizeFor(context: Context) = ViewDimensions.sizeInPx(context)

    var deselectColor = 0
    var selectColor = 0

    /**
     * Goes from 0 to the offset in 287 ms, then from the offset to full size in 123 ms. After its
     * 451 ms delay it ends 861 ms after start(). offsetInPx receives this view while it is still
     * being constructed.
     */
    val growAnimator : AnimatorSet =
        AnimatorSet().apply {
            playSequentially(
                ViewAnimations.createViewFloatAnimator(
                    this@TitleView,
                    0f,
                    ViewDimensions.offsetInPx(this@TitleView, context),
                    287L,
                    AnimationInterpolators.interpolators[0]
                ),
                ViewAnimations.createViewFloatAnimator(
                    this@TitleView,
                    ViewDimensions.offsetInPx(this@TitleView, context),
                    ViewDimensions.sizeInPx(context),
                    123L,
                    AnimationInterpolators.interpolators[4]
                )
            )
            startDelay = 451L
        }
    /**
     * The ValueAnimator only produces 0f to 1f. The TargetAnimatorUpdateListener attached below is
     * what passes each frame to this view, so without it nothing on screen changes. The 574 ms
     * delay plus 328 ms ends at 902 ms.
     */
    val fadeInAnimator : AnimatorSet =
        AnimatorSet().apply {
            play(
                ValueAnimator.ofFloat(
                    0f,
                    1f
                ).apply {
                    duration = 328L
                    interpolator =
                            EaseInterpolator(
                                2
                            )
                    addUpdateListener(
                        TargetAnimatorUpdateListener(this@TitleView, 5)
                    )
                }
            )
            startDelay = 574L
        }

    /**
     * Goes from size to offset in 123 ms, then from offset to 0 in 451 ms. With its 164 ms delay
     * it ends at 738 ms. Its timing is not a mirror of growAnimator.
     */
    val shrinkAnimator : AnimatorSet =
        AnimatorSet().apply {
            playSequentially(
                ViewAnimations.createViewFloatAnimator(
                    this@TitleView,
                    ViewDimensions.sizeInPx(context),
                    ViewDimensions.offsetInPx(this@TitleView, context),
                    123L,
                    AnimationInterpolators.interpolators[4]
                ),
                ViewAnimations.createViewFloatAnimator(
                    this@TitleView,
                    ViewDimensions.offsetInPx(this@TitleView, context),
                    0f,
                    451L,
                    AnimationInterpolators.interpolators[0]
                )
            )
            startDelay = 164L
        }
    /**
     * Uses the same duration, easing and listener as fadeInAnimator but runs from 1f down to 0f.
     * The 287 ms delay puts its end at 615 ms.
     */
    val fadeOutAnimator : AnimatorSet =
        AnimatorSet().apply {
            play(
                ValueAnimator.ofFloat(
                    1f,
                    0f
                ).apply {
                    duration = 328L
                    interpolator =
                            EaseInterpolator(
                                2
                            )
                    addUpdateListener(
                        TargetAnimatorUpdateListener(this@TitleView, 5)
                    )
                }
            )
            startDelay = 287L
        }

    companion object {
        const val INITIAL_VALUE = 0

        // Builds the select animator from the text color animator
        @JvmStatic
        fun selectTextColorAnimatorBuilder(view: TitleView): AnimatorSet =
            AnimatorSet().apply {
                // Each call returns a new wrapper, but the wrapper always nests the same lazily
                // cached child. The first call therefore runs initializer variant 2, and later
                // calls reuse that result. The companion can read the private property because it
                // is nested in TitleView.
                playTogether(
                    view.selectTextColorAnimator
                )
            }

        // Builds the deselect animator from the text color animator
        @JvmStatic
        fun deselectTextColorAnimatorBuilder(view: TitleView): AnimatorSet =
            AnimatorSet().apply {
                // Works the same way with variant 3. Each wrapper is new, but every wrapper shares
                // the one deselect colour set.
                playTogether(
                    view.deselectTextColorAnimator
                )
            }
    }

}
