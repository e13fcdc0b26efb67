package app.dialog.field

import app.binding.InputBinding
import app.binding.ThreeViewBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import com.torlarel.app.model.DiscountsFeedResponse
import com.torlarel.app.model.RouteInfo

/**
 * A search row (type 8: the search button, and the input as its extra): the field's hint; the
 * button opens the row's route with the typed text as its additional data, once some text is typed.
 */
class SearchViewHolder(
    val binding: ThreeViewBinding,
    val fragment: DiscountListFragment?
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        val search = (item as DiscountsFeedResponse.FeedItem).search
        val input = binding.extra as InputBinding
        input.container.hint = search.hint
        binding.view.setOnClickListener {
            val text = input.inputField.text?.toString()?.trim()
            if (!text.isNullOrEmpty()) {
                fragment?.navigateToRoute(RouteInfo(search.route, search.routeType, null, text))
            }
        }
    }
}
