/*
 * Renders a feed button item in either a jumbo or a regular layout, chosen by the button's style.
 * The icon size and label size come from fontSize, and the title size comes from the row's column
 * count. The background is tinted from the button's colour or the app primary colour. Glide loads
 * the icon into both layouts, and a tap anywhere on the row goes to MultiActionClickListener. A
 * binding without an icon shrinks the background, so the inflated height is saved once and
 * restored for rows that have an icon.
 */
package app.dialog.field

import app.ui.listeners.MultiActionClickListener
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.binding.FeedLayoutBinding
import com.bumptech.glide.Glide
import com.paytronix.parkers.R
import com.torlarel.app.model.ButtonData
import com.torlarel.app.model.DiscountsFeedResponse
import app.core2.AppConfig2
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment

class ButtonItemViewHolder(
    val binding: FeedLayoutBinding,
    val listener: DiscountListFragment?,
    val button: Button?,
    val inset: Boolean
): BaseViewHolder(binding.root) {

    /**
     * Read at construction, before any bind changes it, so it keeps the height from the layout.
     */
    private val defaultBackgroundHeight = binding.buttonBackground.layoutParams.height

    override fun bind(viewItem: Any) {
        viewItem as DiscountsFeedResponse.FeedItem

        // Sizes of 32dp and 48dp in pixels; they serve for small and normal icons and for the
        // background height when there is no icon.
        val iconTextSize =
            binding.root.context.resources.getDimension(R.dimen.padding_32dp).toInt()
        val iconViewSize =
            binding.root.context.resources.getDimension(R.dimen.padding_48dp).toInt()

        // Margins go on only when the holder is not inset, which is the reverse of the flag in
        // ActionCardViewHolder.
        if (!inset) {
            val margin =
                binding.root.context.resources.getDimension(R.dimen.padding_16dp).toInt()
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.marginStart = margin
                this.marginEnd = margin
            }
        }
        val button = viewItem.buttonData
        // Any other style, or missing buttonData, shows the regular layout.
        if (button?.style == "jumbo") {
            binding.jumboLayout.visibility = View.VISIBLE
            binding.regularLayout.visibility = View.GONE
        } else {
            binding.regularLayout.visibility = View.VISIBLE
            binding.jumboLayout.visibility = View.GONE
        }

        val iconLp = (binding.icon.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams)
        // The match is case-sensitive, so only "left" gives a bias of 0; "Left" or a null align
        // centres the icon at 0.5.
        iconLp.horizontalBias = if (button?.align.equals("left", false)) {
            0f
        } else {
            0.5f
        }

        val found = viewItem.row
        // A row with two columns gets a 14sp jumbo title; other rows, including a null row, get
        // 24sp.
        val titleSize = if (found != null && found.columns.toInt() == 2) {
            14f
        } else 24f

        binding.jumboLabel.textSize = titleSize
        binding.buttonBackground.setBackgroundResource(R.drawable.button_item_background_primary)
        // "small" gives a 12sp plain label and a 32dp icon; any other fontSize gives a 14sp bold
        // label and a 48dp icon.
        val isSmall = button?.fontSize == "small"
        val textSize = if (isSmall) 12f else 14f
        binding.label.textSize = textSize
        binding.label.typeface = if (isSmall) Typeface.DEFAULT else Typeface.DEFAULT_BOLD

        binding.icon.layoutParams.width = if (isSmall) iconTextSize else iconViewSize
        binding.icon.layoutParams.height = if (isSmall) iconTextSize else iconViewSize

        // From here buttonData is required; the cast throws when it is null.
        button as ButtonData
        binding.buttonBackground.backgroundTintList = ColorStateList.valueOf(
            Color.parseColor(button.background_color ?: AppConfig2.primaryColor)
        )
        binding.label.text = button.text
        binding.label.setTextColor(Color.parseColor(button.text_color))
        binding.jumboLabel.text = button.text
        binding.jumboLabel.setTextColor(Color.parseColor(button.text_color))
        // Without an icon, Glide clears both image views so a reused row does not keep the last
        // row's image, and the background shrinks to the icon size.
        if (!button.icon.isNullOrEmpty()) {
            Glide.with(itemView).load(button.icon).into(binding.icon)
            Glide.with(itemView).load(button.icon).into(binding.jumboIcon)
            binding.buttonBackground.layoutParams.height = defaultBackgroundHeight
        } else {
            Glide.with(itemView).clear(binding.icon)
            Glide.with(itemView).clear(binding.jumboIcon)
            binding.buttonBackground.layoutParams.height = if (button.fontSize == "small")
                iconTextSize
            else
                iconViewSize
        }
        // The listener sits on the root, so the whole row takes the tap.
        binding.root.setOnClickListener(
            MultiActionClickListener(button, this, viewItem, 2)
        )
    }
}
