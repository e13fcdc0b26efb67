package app.dialog.field

import android.view.View
import app.binding.RedeemBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import com.bumptech.glide.Glide
import com.torlarel.app.model.DiscountsFeedResponse

/**
 * A redeem module row (item_redeem): the reward's image and subject, its expiry line and location
 * line (each a copy and its icon, shown when given), and the redeem button redeeming the row's offer
 * (its route, as the feed's listener opens a redeem module).
 */
class RedeemViewHolder(
    val binding: RedeemBinding,
    val fragment: DiscountListFragment?
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        item as DiscountsFeedResponse.FeedItem
        val redeem = item.redeem
        binding.subject.text = redeem?.subject
        Glide.with(itemView).load(redeem?.image).into(binding.imgView)
        val expiry = redeem?.lines?.getOrNull(0)
        binding.expiry.text = expiry?.copy
        Glide.with(itemView).load(expiry?.icon).into(binding.iconExpiry)
        (binding.expiry.parent as View).visibility = if (expiry == null) View.GONE else View.VISIBLE
        val location = redeem?.lines?.getOrNull(1)
        binding.location.text = location?.copy
        Glide.with(itemView).load(location?.icon).into(binding.iconLocation)
        binding.locationContainer.visibility = if (location == null) View.GONE else View.VISIBLE
        binding.line.visibility = binding.locationContainer.visibility
        binding.redeemButton.setOnClickListener { fragment?.openFeedItem(item, null) }
    }
}
