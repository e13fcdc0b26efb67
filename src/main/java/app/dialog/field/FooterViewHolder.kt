package app.dialog.field

import android.graphics.Color
import android.widget.TextView
import app.binding.FourViewBinding
import app.carwash2.DispatchClickListener
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import com.torlarel.app.model.DiscountsFeedResponse

/**
 * A footer row (type 7: left icon, right icon, title): the footer's text in its colour over its
 * background; a tap opens its route unless the footer is disabled.
 */
class FooterViewHolder(
    val binding: FourViewBinding,
    val fragment: DiscountListFragment?
) : BaseViewHolder(binding.root) {

    private val defaultTextColors = (binding.content as TextView).textColors
    private val defaultBackground = binding.root.background

    override fun bind(item: Any) {
        val footer = (item as DiscountsFeedResponse.FeedItem).footer
        val title = binding.content as TextView
        title.text = footer.text
        if (!footer.text_color.isNullOrEmpty()) title.setTextColor(Color.parseColor(footer.text_color)) else title.setTextColor(defaultTextColors)
        if (!footer.background_color.isNullOrEmpty()) binding.root.setBackgroundColor(Color.parseColor(footer.background_color)) else binding.root.background = defaultBackground
        binding.root.isEnabled = !footer.disabled
        binding.root.setOnClickListener(if (footer.disabled) null else DispatchClickListener(12, this, footer))
    }
}
