/*
 * Glide target that places an icon loaded for a TextViewHolder element. For "small" elements the
 * drawable goes into the holder's separate image view; otherwise it becomes the top compound
 * drawable of the text view. The colour is applied with SRC_IN, so the icon keeps its shape but
 * takes that single colour.
 */
package app.dialog.field

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.request.target.CustomTarget as ImageLoadTarget
import com.bumptech.glide.request.transition.Transition
import app.core2.AppConfig2
import com.torlarel.app.model.DiscountsFeedResponse

/**
 * Tints loaded icons with the element's tint color.
 */
class TintedDrawableTarget(
    private val item: DiscountsFeedResponse.FeedItem,
    private val holder: TextViewHolder
) : ImageLoadTarget<Drawable>() {

    /**
     * Nothing is cleared when the request is cancelled, so the last drawable stays on the views.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val isSmall = item.element.fontSize.equals("small")
        if (isSmall) {
            resource.colorFilter = PorterDuffColorFilter(
                Color.parseColor(
                    item.element.tintColor ?: AppConfig2.primaryColor
                ), PorterDuff.Mode.SRC_IN
            )
            (holder.binding.view as ImageView).setImageDrawable(resource)
        } else {
            (holder.binding.extra as TextView).setCompoundDrawablesWithIntrinsicBounds(
                null, resource, null, null
            )
        }
        (holder.binding.extra as TextView).compoundDrawables.forEach {
            // Each non-null compound drawable on the text view is tinted, including the top icon
            // just set in the non-small branch. Null slots are skipped.
            it?.colorFilter = PorterDuffColorFilter(
                Color.parseColor(item.element.tintColor ?: AppConfig2.primaryColor),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

}
