package app.dialog.field

import android.graphics.Color
import android.view.View
import app.binding.PriceBoxBinding
import app.callback.Dispatcher
import app.discounts.BaseViewHolder
import com.bumptech.glide.Glide
import com.torlarel.app.model.DiscountsFeedResponse

/**
 * A special row in the price box's card: the footer's subject in its colour as the amount, its body
 * below, its icon as the image; the card has no fine print or button of its own.
 */
class SpecialViewHolder(
    val binding: PriceBoxBinding,
    val callback: Dispatcher?
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        val footer = (item as DiscountsFeedResponse.FeedItem).special.footer
        binding.amount.text = footer?.subject
        if (!footer?.text_color.isNullOrEmpty()) binding.amount.setTextColor(Color.parseColor(footer?.text_color))
        binding.amountFinePrint.text = footer?.body
        binding.imgSpecial.visibility = if (footer?.icon.isNullOrEmpty()) View.GONE else View.VISIBLE
        Glide.with(itemView).load(footer?.icon).into(binding.imgSpecial)
        binding.finePrint.visibility = View.GONE
        binding.actionButton.visibility = View.GONE
    }
}
