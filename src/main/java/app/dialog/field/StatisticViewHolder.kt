/*
 * Binds a full-width statistic from the feed item's statistic: title, icon, current and max texts
 * beside a ring filled by percent, fine print, and an optional footer and button that sends the
 * statistic to the fragment's navigateToRoute.
 */
package app.dialog.field

import android.graphics.Color
import android.view.View
import androidx.core.graphics.ColorUtils
import app.binding.StatisticBinding
import app.core2.AppConfig2
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import com.bumptech.glide.Glide
import com.torlarel.app.feed.model.Statistic
import com.torlarel.app.model.DiscountsFeedResponse

/** A full-width statistic: title and icon, the ring filled by current out of max, texts and a button to its route. */
class StatisticViewHolder(
    val binding: StatisticBinding,
    val fragment: DiscountListFragment?
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        val statistic = (item as DiscountsFeedResponse.FeedItem).statistic
        binding.title.text = statistic.title
        Glide.with(itemView).load(statistic.icon).into(binding.icon)
        binding.currentAmount.text = statistic.currentText
        binding.maxAmount.text = statistic.maxText
        binding.progress.progress = percent(statistic)
        binding.progress.progressBarColor = Color.parseColor(AppConfig2.primaryColor)
        binding.progress.backgroundProgressBarColor = ColorUtils.setAlphaComponent(Color.parseColor(AppConfig2.primaryColor), 13)
        binding.finePrint.text = statistic.finePrint
        // The footer and the button each collapse when their text is null or empty; visibility is
        // set on every bind because rows are reused.
        binding.footer.visibility = if (statistic.footer.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.footer.text = statistic.footer
        binding.button.visibility = if (statistic.buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.button.text = statistic.buttonText
        binding.button.setOnClickListener { fragment?.navigateToRoute(statistic) }
    }

    /**
     * percent divides in Double. Current 30 and max 120 give 25.0. Current 150 and max 100 give
     * 150, which is clamped to 100. A max of 0 returns 0 before dividing, which avoids Infinity or
     * NaN.
     */
    companion object {
        /** Current as a percentage of max (0 to 100); 0 when max is not above 0. */
        fun percent(statistic: Statistic): Float =
            if (statistic.max > 0) (statistic.current / statistic.max * 100).coerceIn(0.0, 100.0).toFloat() else 0f
    }
}
