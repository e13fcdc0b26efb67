/*
 * Applies each frame of a ValueAnimator to one target, whose expected type and property are fixed
 * by kind. The target is cast without a check, so a wrong pairing throws ClassCastException on the
 * first frame. Only kinds 4, 6 and 7 accept a null target and skip it. The animated value must
 * also match: Float for kinds 1, 3, 5 and 6, and Int for kinds 2, 4, 7 and the rest.
 */
package ui.animation

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.TextView
import app.ui.listeners2.AnimatedBadge
import com.torlarel.app.listItem.CommentItem
import com.torlarel.bubbleactivebottomnavigation.view.TitleView
import icons.AnimatedIconHolder
import widgets.AnimatedValueSink

/** Unified AnimatorUpdateListener that dispatches based on kind. */
class TargetAnimatorUpdateListener(
    val target: Any?,
    val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                // Kind 0 ignores the animated value. A null stored visibility falls back to
                // ActionDispatcher.defaultVisibility; ENABLED redraws the drawable, otherwise any
                // callback gets the drawable's own current animation value.
                val drawable = target as ContactsProjection
                val storedVisibility = drawable.animationVisibility
                val visibility = storedVisibility ?: ActionDispatcher.defaultVisibility
                if (visibility == AnimationVisibility.ENABLED) {
                    drawable.invalidateSelf()
                } else {
                    val callback = drawable.progressCallback
                    if (callback != null) {
                        callback.onUpdate(drawable.animationState.currentValue())
                    }
                }
            }
            1 -> {
                val badge = target as AnimatedBadge
                val progress = animation.animatedValue as Float
                badge.animationProgress = progress
                // Only the badge's dirty bounds are invalidated, not the whole view.
                badge.invalidate(badge.dirtyBounds)
            }
            2 -> {
                val item = target as CommentItem
                // The existing params are changed and then assigned back, because assigning
                // layoutParams is what asks for a new layout pass.
                val layoutParams = item.commentView.layoutParams as AbsListView.LayoutParams
                // The value is used as a height in pixels, so the animator must produce Int
                // values, as from ofInt.
                layoutParams.height = animation.animatedValue as Int
                item.commentView.layoutParams = layoutParams
            }
            3 -> {
                val holder = target as AnimatedIconHolder
                val floatValue = animation.animatedValue as Float
                holder.iconView.alpha = floatValue
            }
            4 -> {
                val textView = target as TextView?
                if (textView != null) {
                    // The value is an ARGB colour int, as from ofArgb; 0xFFFF0000 would give
                    // opaque red.
                    val argb = animation.animatedValue as Int
                    textView.setTextColor(argb)
                }
            }
            5 -> {
                val titleView = target as TitleView
                titleView.alpha = animation.animatedValue as Float
            }
            6 -> {
                val view = target as View?
                if (view != null) {
                    val translationY = animation.animatedValue as Float
                    view.translationY = translationY
                }
            }
            7 -> {
                val imageView = target as ImageView?
                if (imageView != null) {
                    val colorTint = animation.animatedValue as Int
                    // ColorStateList.valueOf uses one tint for every view state.
                    imageView.imageTintList = ColorStateList.valueOf(colorTint)
                }
            }
            else -> {
                // Kind 8 and any unlisted kind end up here.
                val sink = target as AnimatedValueSink
                sink.applyValue(animation.animatedValue as Int)
            }
        }
    }
}
