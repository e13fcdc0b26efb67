/*
 * Binds a single-item feed entry as an image card sized for a grid with the given column count.
 * The image width comes from the screen width, and its height comes from the item's height ratio.
 * The circle_mask flag switches both the container tint and the image's shape. Clicks go through
 * SingleItemClickListener: mode 0 for the action icon and mode 1 for the whole card.
 */
package app.dialog.field

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import com.bumptech.glide.Glide
import app.binding.DefaultIconBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import app.core2.AppConfig2
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as CardLayoutParams
import app.util.DimensionUtils
import com.google.android.material.shape.ShapeAppearanceModel
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse

class ImageCardViewHolder(
    view: DefaultIconBinding,
    val listener: DiscountListFragment?,
    private val columns: Int
) : BaseViewHolder(view.root) {

    private val binding = view

    override fun bind(data: Any) {
        val imageData = (data as DiscountsFeedResponse.FeedItem).singleItem
        // A ratio of exactly 0 counts as unset and falls back to 0.9, so the image is slightly
        // shorter than it is wide.
        val ratio = if (imageData.height_ratio == 0F) .9F else imageData.height_ratio
        binding.root.let {
            // Total horizontal spacing: 32dp per gap, one more gap than columns
            val padding = DimensionUtils.dpToPx(it.context, 32) * (columns + 1)
            // Example: on a 1080px-wide screen where 32dp is 96px, two columns give padding 96 × 3
            // = 288 and width (1080 − 288) / 2 = 396px. With ratio 0.9, the height becomes 356px.
            val width =
                ((it.resources.displayMetrics.widthPixels - padding) / columns).toInt()
            val h = (width * ratio).toInt()
            val imageLayoutParams = CardLayoutParams(width, h)
            binding.leftIcon.layoutParams = imageLayoutParams
            // The root wraps the fixed-size image instead of filling the row's width.
            it.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            it.setPadding(
                DimensionUtils.dpToPx(it.context, 16).toInt(),
                DimensionUtils.dpToPx(it.context, 8).toInt(),
                0,
                0
            )
            // Circle-masked images get a transparent container so only the round image shows; all
            // others sit on white with 8dp corners.
            binding.container.backgroundTintList =
                ColorStateList.valueOf(if (imageData.circle_mask) Color.TRANSPARENT else Color.WHITE)
        }
        binding.leftIcon.shapeAppearanceModel =
            ShapeAppearanceModel
                .builder(
                    itemView.context,
                    R.style.ShapeAppearance_MaterialComponents_MediumComponent,
                    if (imageData.circle_mask) R.style.ShapeAppearanceOverlay_App_Circle else R.style.ShapeAppearanceOverlay_App_CornerSize8dp
                )
                .build()
        Glide
            .with(itemView)
            .load(imageData.image)
            .into(binding.leftIcon)
        binding.subject.text = imageData.subject
        binding.rightText.text = imageData.price
        binding.rightText.setTextColor(Color.parseColor(AppConfig2.primaryColor))
        Glide
            .with(itemView)
            .load(imageData.action?.icon)
            .circleCrop()
            .into(binding.rightIcon)

        binding.rightIcon.setOnClickListener(
            SingleItemClickListener(this, imageData, 0)
        )
        binding.root.setOnClickListener(
            SingleItemClickListener(this, imageData, 1)
        )
    }
}
