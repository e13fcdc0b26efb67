/*
 * Fills a compact link row from the feed item's compactLink and hands taps on the row to
 * DispatchClickListener with this holder and the link.
 */
package app.dialog.field

import android.view.View
import app.binding.CompactLinkBinding
import app.carwash2.DispatchClickListener
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import com.bumptech.glide.Glide
import com.torlarel.app.model.DiscountsFeedResponse

/** A compact link row: icon, subject and body; a tap opens the link's route. */
class CompactLinkViewHolder(
    val binding: CompactLinkBinding,
    val fragment: DiscountListFragment?
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        val link = (item as DiscountsFeedResponse.FeedItem).compactLink
        binding.subject.text = link.subject
        // A null or empty body is GONE; it is reset on every bind because a reused row keeps its
        // last visibility.
        binding.body.visibility = if (link.body.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.body.text = link.body
        Glide.with(itemView).load(link.icon).into(binding.icon)
        binding.root.setOnClickListener(DispatchClickListener(11, this, link))
    }
}
