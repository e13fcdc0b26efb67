package app.dialog.field

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.binding.ContentRowBinding
import app.carwash2.DispatchClickListener
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import app.location.LocationManager
import app.network.RtService
import app.swipe.BinderHelper
import com.bumptech.glide.Glide
import com.paytronix.parkers.R
import com.torlarel.app.listItem.DiscountItem2
import com.torlarel.app.model.DiscountsFeedResponse
import tasks.BackgroundTask

/**
 * A discount row (item_discount): the offer's banner, headline and description, its fine print in
 * the footer's first line and, while its redeem window has a next change, a countdown to it in the
 * second (countDownTimer, which the adapter cancels when the row is recycled). A tap opens the offer;
 * its redeem area (redeemArea, as tall as the headline) opens the coupon's details.
 */
class DiscountViewHolder(
    val binding: ContentRowBinding,
    val binderHelper: BinderHelper,
    val fragment: DiscountListFragment?,
    val locationManager: LocationManager,
    val rtService: RtService
) : BaseViewHolder(binding.root) {
    var countDownTimer: CountDownTimer? = null
    val redeemArea = DiscountItem2(ViewCompat.requireViewById<ViewGroup>(itemView, R.id.redeemContainer), binding.subject) { feedItem, source ->
        fragment?.onItemClick(feedItem, source)
    }

    init {
        // Laid out once the headline has its height: a signed-in user's redeem, or a guest's sign-up.
        binding.subject.post(BackgroundTask(redeemArea, 23))
    }

    override fun bind(item: Any) {
        item as DiscountsFeedResponse.FeedItem
        val discount = item.discountData
        binding.subject.text = discount.headline
        binding.body.text = discount.description
        binding.leftIcon.visibility = if (discount.bannerURL.isNullOrEmpty()) View.GONE else View.VISIBLE
        Glide.with(itemView).load(discount.bannerURL).into(binding.leftIcon)
        binding.leftStatusLevel.visibility = View.GONE
        binding.icon.visibility = View.GONE
        binding.icon1.visibility = View.GONE
        binding.icon2.visibility = View.GONE
        binding.copy1.visibility = if (discount.finePrintText.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.copy1.text = discount.finePrintText

        countDownTimer?.cancel()
        countDownTimer = null
        val now = System.currentTimeMillis()
        val next = discount.statisticsData.getNextEventTime(now)
        binding.copy2.visibility = if (next > 0) View.VISIBLE else View.GONE
        binding.footerContainer.visibility =
            if (binding.copy1.visibility == View.VISIBLE || next > 0) View.VISIBLE else View.GONE
        if (next > 0) {
            // Before the window opens it counts to the opening, then to the close; at the end the
            // row is bound again for the new state.
            val prefix = if (discount.statisticsData.getLockedOutFromTimeState(now) == 1) "Starts in " else "Ends in "
            countDownTimer = object : CountDownTimer(next - now, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.copy2.text = prefix + ScratchOffViewHolder.timeLeft(millisUntilFinished)
                }

                override fun onFinish() {
                    bind(item)
                }
            }.start()
        }
        binding.root.setOnClickListener { fragment?.openOfferDetails(item) }
        redeemArea.container.setOnClickListener(DispatchClickListener(23, redeemArea, item))
    }
}
