package app.dialog.field

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import app.image.ImageLoadTarget
import app.core2.AppConfig2
import com.torlarel.app.model.DiscountsFeedResponse

/**
 * Tints loaded icons with the element's tint color.
 */
class TintedDrawableTarget(
    private val item: DiscountsFeedResponse.FeedItem,
    private val holder: TextViewHolder
) : ImageLoadTarget() {

    /**
     * Left empty, so the views keep whichever drawable was last set.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Drawable) {
        val isSmall = item.element.fontSize.equals("small")
        // Small text shows the icon tinted in the separate view. Other sizes place it as the top
        // compound drawable of extra.
        if (isSmall) {
            resource.colorFilter = PorterDuffColorFilter(
                Color.parseColor(
                    item.element.tintColor ?: AppConfig2.primaryColor
                ), PorterDuff.Mode.SRC_IN
            )
            holder.binding.view.setImageDrawable(resource)
        } else {
            holder.binding.extra.setCompoundDrawablesWithIntrinsicBounds(
                null, resource, null, null
            )
        }
        // Tints every compound drawable on extra. tintColor falls back to the primary color when
        // null.
        holder.binding.extra.compoundDrawables.forEach {
            it?.colorFilter = PorterDuffColorFilter(
                Color.parseColor(item.element.tintColor ?: AppConfig2.primaryColor),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

}
