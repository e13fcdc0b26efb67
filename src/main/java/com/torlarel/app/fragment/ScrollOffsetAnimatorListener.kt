/*
 * Reveals RedeemFragment's overlay when an animation starts and, when it ends, stores the footer's
 * bottom edge less 96dp into the shared offset reference.
 */
package com.torlarel.app.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.util.DimensionUtils as DisplayUtils
import kotlin.jvm.internal.Ref

class ScrollOffsetAnimatorListener(
    val fragment: RedeemFragment,
    val offset: Ref.FloatRef
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator, isReverse: Boolean) {
        super.onAnimationEnd(animation, isReverse)
        // Checked first because requireContext throws on a detached fragment; with no footer the
        // offset keeps its previous value.
        if (fragment.isAdded) {
            val footer = fragment.binding.footer
            if (footer != null) {
                val footerY = footer.y + footer.height - DisplayUtils.dpToPx(fragment.requireContext(), 96)
                offset.element = footerY
            }
        }
    }

    override fun onAnimationStart(animation: Animator) {
        fragment.binding.overlay.visibility = View.VISIBLE
    }
}
