/*
 * Binds a feed text element, with an optional icon, into an ItemViewBinding row. The element's
 * fontSize chooses between two styles. "small" gives 10sp regular text with no padding and shows
 * the side view; any other value gives 14sp bold text with 8dp padding and hides it. The icon
 * loads into a TintedDrawableTarget, which reads this holder's binding to place and tint it.
 */
package app.dialog.field

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import android.view.Gravity
import app.binding.ItemViewBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import app.core2.AppConfig2
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse

class TextViewHolder(
    view: ItemViewBinding,
    val listener: DiscountListFragment?,
    private val compact: Boolean
) : BaseViewHolder(view.root) {

    val binding = view

    override fun bind(data: Any) {
        val item = data as DiscountsFeedResponse.FeedItem

        // This uses the same row padding rule as ContentViewHolder: 16dp all round when compact,
        // otherwise 8dp top and bottom.
        val bucket = binding.root.context.resources.getDimension(R.dimen.padding_16dp).toInt()
        val medium = binding.root.context.resources.getDimension(R.dimen.padding_8dp).toInt()
        binding.root.let {
            if (compact) {
                it.setPadding(bucket, bucket, bucket, bucket)
            } else {
                it.setPadding(bucket, medium, bucket, medium)
            }
        }

        (binding.extra as TextView).text = item.element.title
        (binding.extra as TextView).setTextColor(Color.parseColor(
            item.element.tintColor ?: AppConfig2.primaryColor
        ))
        (binding.extra as TextView).textSize = if (item.element.fontSize.equals("small")) 10F else 14F
        (binding.extra as TextView).typeface = if (item.element.fontSize.equals("small")) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
        // Any fontSize other than "small" gets the default style.
        val small = item.element.fontSize.equals("small")
        (binding.extra as TextView).compoundDrawablePadding =
            if (small) 0 else medium
        (binding.extra as TextView).setPadding(
            if (small) 0 else medium,
            if (small) 0 else medium,
            if (small) 0 else medium,
            if (small) 0 else medium
        )
        binding.view.visibility = if (small) View.VISIBLE else View.GONE

        if (!item.element.icon.isNullOrEmpty()) {
            Glide
                .with(itemView)
                .load(item.element.icon)
                .into(TintedDrawableTarget(item, this))
        }
        // Tapping anywhere on the row routes the element, not the whole feed item.
        binding.root.setOnClickListener {
            listener?.navigateToRoute(item.element)
        }

        // Unknown or null align values centre the text, as "center" does. "left" and "right" use
        // raw gravity constant values.
        val gravity = when (item.element.align) {
            "left" -> 8388611
            "right" -> 8388613
            "center" -> Gravity.CENTER
            "bottom" -> Gravity.BOTTOM
            else -> Gravity.CENTER
        }
        (binding.extra as TextView).gravity = gravity
    }
}
