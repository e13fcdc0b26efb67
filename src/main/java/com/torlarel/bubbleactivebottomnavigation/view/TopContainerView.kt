/*
 * Defines an image view that shows the top drawable and starts shifted down by 100 on the Y axis.
 * TopContainerAnimatorFactory builds the select and deselect sets lazily. The slide and bounce
 * sets are built eagerly. The slide sets move between 100f, the translationY that init sets, and
 * sizeFor(context), a tenth of sizeInPx. Those ends are read once at construction, so later
 * dimension changes never reach the eager sets.
 */
package com.torlarel.bubbleactivebottomnavigation.view

import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.animation.AnimatedView
import app.animation.TopContainerAnimatorFactory
import app.util.ViewAnimations
import com.paytronix.parkers.R
import app.util3.ViewDimensions
import interpolation.AnimationInterpolators

class TopContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : AppCompatImageView(context, attrs, 0),
                                                                        AnimatedView {

    /**
     * This block runs before slideUpAnimator is built, so the view already rests at 100f, the same
     * value the slide animators use as their lower end.
     */
    init {
        setImageDrawable(context.getDrawable(R.drawable.top))
        translationY = 100f
    }

    override val selectAnimator : AnimatorSet by lazy(TopContainerAnimatorFactory(this, 0))
    override val deselectAnimator : AnimatorSet by lazy(TopContainerAnimatorFactory(this, 1))

    /**
     * Returns one tenth of the shared size; with integer or float maths, 200 gives 20. The class
     * is final, so the slide animators built during construction call this override.
     */
    override fun sizeFor(context: Context) = ViewDimensions.sizeInPx(context) * 1 / 10

    /**
     * Overshoots to 1.25f, dips to 0.85f and settles at 1f over 246, 123 and 123 ms. After its 451
     * ms delay it ends 943 ms after start().
     */
    private val bounceSmallAnimator : AnimatorSet =
        AnimatorSet().apply {
            playSequentially(
                ViewAnimations.createImageFloatAnimator(
                    this@TopContainerView,
                    1f,
                    1.25f,
                    246L,
                    AnimationInterpolators.interpolators[1]
                ),
                ViewAnimations.createImageFloatAnimator(
                    this@TopContainerView,
                    1.25f,
                    0.85f,
                    123L,
                    AnimationInterpolators.interpolators[1]
                ),
                ViewAnimations.createImageFloatAnimator(
                    this@TopContainerView,
                    0.85f,
                    1f,
                    123L,
                    AnimationInterpolators.interpolators[1]
                )
            )
            startDelay = 451L
        }
    /**
     * Goes from the initial 100f to sizeFor(context) in 287 ms, with no start delay.
     */
    val slideUpAnimator : AnimatorSet =
        AnimatorSet().apply {
            play(
                ViewAnimations.createViewFloatAnimator(
                    this@TopContainerView,
                    100f,
                    sizeFor(context),
                    287L,
                    AnimationInterpolators.interpolators[0]
                )
            )
        }
    /**
     * Reverses bounceSmallAnimator's order: it dips to 0.85f first, overshoots to 1.25f, then
     * takes 287 ms to settle. It runs 533 ms with no delay.
     */
    private val bounceAnimator : AnimatorSet =
        AnimatorSet().apply {
            playSequentially(
                ViewAnimations.createImageFloatAnimator(
                    this@TopContainerView,
                    1f,
                    0.85f,
                    123L,
                    AnimationInterpolators.interpolators[1]
                ),
                ViewAnimations.createImageFloatAnimator(
                    this@TopContainerView,
                    0.85f,
                    1.25f,
                    123L,
                    AnimationInterpolators.interpolators[1]
                ),
                ViewAnimations.createImageFloatAnimator(
                    this@TopContainerView,
                    1.25f,
                    1f,
                    287L,
                    AnimationInterpolators.interpolators[1]
                )
            )
        }
    /**
     * Returns from sizeFor(context) to 100f over 410 ms, more slowly than the 287 ms slide up.
     */
    val slideDownAnimator : AnimatorSet =
        AnimatorSet().apply {
            play(
                ViewAnimations.createViewFloatAnimator(
                    this@TopContainerView,
                    sizeFor(context),
                    100f,
                    410L,
                    AnimationInterpolators.interpolators[0]
                )
            )
        }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
