/*
 * Shows the redeem patron fragment's overlay when an animation starts and, when it ends, writes a
 * footer-based scroll position into a float reference shared with whoever created the listener.
 */
package com.torlarel.app.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.util.DimensionUtils as DisplayUtils
import kotlin.jvm.internal.Ref

class ScrollAnimatorListener(
    val fragment: RedeemPatronFragment,
    val scrollY_ref: Ref.FloatRef
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        fragment.binding.overlay.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        super.onAnimationEnd(animation, isReverse)
        // Checked first because requireContext throws on a detached fragment; a null footer leaves
        // the reference at its earlier value.
        if (fragment.isAdded) {
            // Store the position just above the bottom of the footer
            val footerView = fragment.binding.footer
            if (footerView != null) {
                // Bottom edge of the footer less 96dp: a footer at y 1200 with height 300, where
                // 96dp is 288px, gives 1212.
                val footerY = footerView.y + footerView.height - DisplayUtils.dpToPx(fragment.requireContext(), 96)
                scrollY_ref.element = footerY
            }
        }
    }
}
