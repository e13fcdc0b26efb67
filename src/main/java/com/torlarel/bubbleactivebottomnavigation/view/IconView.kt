/*
 * A tab icon that animates its selection: selecting fades the image from 0 to 1 over 287 ms with
 * the first shared interpolator, and deselecting blends the tint between the two colours over 123
 * ms.
 */
package com.torlarel.bubbleactivebottomnavigation.view

import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.animation.AnimatedView
import app.gesture.AnimationListener
import app.util.ViewAnimations
import app.util3.ViewDimensions
import interpolation.AnimationInterpolators

class IconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : AppCompatImageView(context, attrs, 0),
                                                                       AnimatedView {

    private var selectColor = 0
    private var deselectColor = 0

    fun getSelectColor(): Int = selectColor
    fun setSelectColor(color: Int) { selectColor = color }
    fun getDeselectColor(): Int = deselectColor
    fun setDeselectColor(color: Int) { deselectColor = color }

    /**
     * Selecting fades the icon in; as it starts, AnimationListener stops a running deselect and
     * tints the icon in the select color.
     */
    override val selectAnimator: AnimatorSet by lazy {
        AnimatorSet().apply {
            play(ViewAnimations.createImageFloatAnimator(this@IconView, 0f, 1f, 287L, AnimationInterpolators.interpolators[0]))
            addListener(AnimationListener(this@IconView, 3))
        }
    }

    /** Turns the tint from the select color back to the deselect color. */
    override val deselectAnimator: AnimatorSet by lazy {
        AnimatorSet().apply {
            // The two colours are read when this lazy animator is first built, so both must be set
            // before then; later changes do not reach it.
            play(ValueAnimator.ofObject(ArgbEvaluator(), selectColor, deselectColor).apply {
                duration = 123L
                // Each frame applies the blended colour as a single-colour tint list.
                addUpdateListener { imageTintList = ColorStateList.valueOf(it.animatedValue as Int) }
            })
        }
    }

    /**
     * The size comes from ViewDimensions for the given context, not from this view's own state.
     */
    override fun sizeFor(context: Context) = ViewDimensions.sizeInPx(context)

    companion object {
        // Gives Java code static access; the first call builds the deselect animator.
        @JvmStatic
        fun f(view: IconView): AnimatorSet = view.deselectAnimator
    }
}
