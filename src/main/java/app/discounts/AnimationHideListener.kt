/*
 * Hides the fragment's full-screen animation view once the animator finishes, setting it GONE so
 * it no longer takes layout space.
 */
package app.discounts

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class AnimationHideListener(private val fragment: DiscountListFragment) 
            : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            fragment.binding.fullScreenAnimation.visibility = View.GONE
        }
    }
