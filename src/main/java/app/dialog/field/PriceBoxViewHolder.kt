/*
 * Binds a price box row from the feed item's priceBox: its texts, an optional image and fine
 * print, and a button tinted with the app's primary colour that sends the box to the fragment's
 * navigateToRoute.
 */
package app.dialog.field

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import app.binding.PriceBoxBinding
import app.core2.AppConfig2
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import com.bumptech.glide.Glide
import com.torlarel.app.model.DiscountsFeedResponse

/** A price box row: image, amount and its fine print, fine print, and a primary-tinted button to its route. */
class PriceBoxViewHolder(
    val binding: PriceBoxBinding,
    val fragment: DiscountListFragment?
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        val box = (item as DiscountsFeedResponse.FeedItem).priceBox
        binding.amount.text = box.amount
        binding.amountFinePrint.text = box.amountFinePrint
        binding.finePrint.visibility = if (box.finePrint.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.finePrint.text = box.finePrint
        binding.imgSpecial.visibility = if (box.image.isNullOrEmpty()) View.GONE else View.VISIBLE
        Glide.with(itemView).load(box.image).into(binding.imgSpecial)
        // The button is hidden when buttonText is null or empty, while amount and amountFinePrint
        // are always shown, even when blank.
        binding.actionButton.visibility = if (box.buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.actionButton.text = box.buttonText
        // AppConfig2.primaryColor must be a string that Color.parseColor accepts, such as
        // "#RRGGBB"; otherwise bind throws IllegalArgumentException.
        binding.actionButton.backgroundTintList = ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
        binding.actionButton.setOnClickListener { fragment?.navigateToRoute(box) }
    }
}
