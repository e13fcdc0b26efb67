/*
 * Binds a single-item feed entry as a list row with an image, subject, subtitle, optional price
 * and optional action icon. Tapping the row routes the whole item through the listener.
 */
package app.dialog.field

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import app.binding.DefaultIconBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import app.core2.AppConfig2
import com.torlarel.app.model.DiscountsFeedResponse

class ItemCardViewHolder(
    view: DefaultIconBinding,
    val listener: DiscountListFragment?
) : BaseViewHolder(view.root) {

    private val binding = view

    override fun bind(data: Any) {
        val itemData = (data as DiscountsFeedResponse.FeedItem).singleItem

        // circle_mask selects a circular crop for the main image; otherwise the image loads
        // uncropped.
        if (itemData.circle_mask) {
            Glide
                .with(itemView)
                .load(itemData.image)
                .circleCrop()
                .into(binding.leftIcon)
        } else {
            Glide
                .with(itemView)
                .load(itemData.image)
                .into(binding.leftIcon)
        }

        binding.subject.text = itemData.subject
        binding.body.text = itemData.subtitle
        // Only a null price hides the text. An empty string leaves an empty view visible.
        binding.rightText.visibility =
            if (itemData.price == null) View.GONE else View.VISIBLE
        binding.rightText.text = itemData.price
        binding.rightText.setTextColor(Color.parseColor(AppConfig2.primaryColor))
        // A null action or an empty icon hides the view, but Glide still runs with the possibly
        // null source.
        binding.rightIcon.visibility =
            if (itemData.action?.icon.isNullOrEmpty()) View.GONE else View.VISIBLE
        Glide
            .with(itemView)
            .load(itemData.action?.icon)
            .circleCrop()
            .into(binding.rightIcon)
        binding.root.setOnClickListener {
            listener?.navigateToRoute(itemData)
        }
    }
}
