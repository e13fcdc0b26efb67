/*
 * Binds a half-width statistic from the feed item's statistic. It shares
 * StatisticViewHolder.percent for the ring's fill, so both widths compute progress the same way.
 * Its action icon's container is the tap target that sends the statistic to the fragment's
 * navigateToRoute.
 */
package app.dialog.field

import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import app.binding.NineViewBinding
import app.core2.AppConfig2
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import com.bumptech.glide.Glide
import com.torlarel.app.model.DiscountsFeedResponse

/** A half-width statistic: title and icon, the ring and its amounts, fine print, and an action icon to its route. */
class StatisticHalfViewHolder(
    val binding: NineViewBinding,
    val fragment: DiscountListFragment?
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        val statistic = (item as DiscountsFeedResponse.FeedItem).statistic
        binding.title.text = statistic.title
        Glide.with(itemView).load(statistic.icon).into(binding.icon)
        binding.currentAmount.text = statistic.currentText
        binding.maxAmount.text = statistic.maxText
        binding.progress.progress = StatisticViewHolder.percent(statistic)
        binding.progress.progressBarColor = Color.parseColor(AppConfig2.primaryColor)
        // The track is the primary colour at alpha 13 out of 255, a faint version of the fill's
        // hue.
        binding.progress.backgroundProgressBarColor = ColorUtils.setAlphaComponent(Color.parseColor(AppConfig2.primaryColor), 13)
        binding.finePrint.text = statistic.finePrint
        // The container is hidden when actionIcon is null or empty, which also removes the row's
        // only tap target.
        binding.actionContainer.visibility = if (statistic.actionIcon.isNullOrEmpty()) View.GONE else View.VISIBLE
        Glide.with(itemView).load(statistic.actionIcon).into(binding.actionIcon)
        binding.actionContainer.setOnClickListener { fragment?.navigateToRoute(statistic) }
    }
}
