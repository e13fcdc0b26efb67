package app.dialog.field

import app.binding.TwoViewBinding
import app.discounts.BaseViewHolder
import com.torlarel.app.listItem.FuelRewardItem
import com.torlarel.app.model.DiscountsFeedResponse

/** A fuel rewards row (item_fuel_card, its root the card and its top border the child): the row's fuel rewards. */
class FuelCardViewHolder(val binding: TwoViewBinding) : BaseViewHolder(binding.root) {
    override fun bind(item: Any) {
        (binding.root as FuelRewardItem).setUpView((item as DiscountsFeedResponse.FeedItem).fuelRewards)
    }
}
