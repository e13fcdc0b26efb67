/*
 * Runs animator callbacks against one target, and kind decides both what the target is cast to and
 * what happens. At the end of an animation, kind 0 hides and empties a ShapeSuggestionsLayout,
 * kind 1 shows a fragment's floating button and kind 2 hides a plain View. Any other kind acts
 * only at the start, on an IconView. Cancel and repeat do nothing for any kind.
 */
package app.gesture

import android.animation.Animator
import android.content.res.ColorStateList
import android.view.View
import app.discounts.DiscountListFragment
import com.instabug.chat.annotation.ShapeSuggestionsLayout
import com.torlarel.bubbleactivebottomnavigation.view.IconView

/**
 * The target is cast inside each callback, so a target that does not match its kind throws
 * ClassCastException only when the animator fires.
 */
class AnimationListener(val target: Any, val kind: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            0 -> {
            }

            1 -> {
            }

            2 -> {
            }

            else -> {
                // After the cancel call, the icon is tinted with its select colour.
                val bottomNav = target as IconView
                IconView.f(bottomNav).cancel()
                bottomNav.setImageTintList(
                    ColorStateList.valueOf(
                        bottomNav.getSelectColor()
                    )
                )
            }
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val priceSuggstionTemp = target as ShapeSuggestionsLayout
                // INVISIBLE keeps the view's layout space, unlike GONE.
                priceSuggstionTemp.setVisibility(View.INVISIBLE)
                priceSuggstionTemp.removeAllViews()
            }

            1 -> {
                val ib_bnv_animation_target =
                    target as DiscountListFragment
                val fab = ib_bnv_animation_target.binding.floatingButton
                fab.visibility = View.VISIBLE
            }

            2 -> {
                (target as View).setVisibility(View.INVISIBLE)
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            0 -> {
            }

            1 -> {
            }

            2 -> {
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            0 -> {
            }

            1 -> {
            }

            2 -> {
            }
        }
    }

}
