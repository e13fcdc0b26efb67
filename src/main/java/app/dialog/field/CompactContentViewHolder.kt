/*
 * Binds one feed item's compact content into a content row. Each image or text view whose data is
 * missing is hidden, so the row shrinks around what is present, and images load through Glide by
 * URL.
 */
package app.dialog.field

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.binding.ContentRowBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import com.bumptech.glide.Glide
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse

/**
 * A compact content row (item_compact_content): left icon and its status level badge, icon,
 * subject and body, and up to two footer lines, with ContentViewHolder's padding rule (bucket
 * padding on all sides when compact). A tap opens the row's route.
 */
class CompactContentViewHolder(
    val binding: ContentRowBinding,
    val fragment: DiscountListFragment?,
    private val compact: Boolean
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        val content = (item as DiscountsFeedResponse.FeedItem).compactContent
        val bucket = itemView.resources.getDimension(R.dimen.padding_16dp).toInt()
        val medium = itemView.resources.getDimension(R.dimen.padding_8dp).toInt()
        // Left and right always take bucket; top and bottom take bucket when compact, else medium.
        binding.root.setPadding(bucket, if (compact) bucket else medium, bucket, if (compact) bucket else medium)
        binding.subject.text = content.subject
        // The body is hidden when null or empty, though its text is still set.
        binding.body.visibility = if (content.body.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.body.text = content.body
        show(binding.leftIcon, content.leftIcon)
        show(binding.leftStatusLevel, content.statusLevelIcon)
        show(binding.icon, content.icon)
        // Only the first two lines are shown, so a third is dropped; a missing line hides both its
        // copy and its icon.
        line(binding.copy1, binding.icon1, content.lines.getOrNull(0))
        line(binding.copy2, binding.icon2, content.lines.getOrNull(1))
        // The footer is hidden only when there are no lines at all.
        binding.footerContainer.visibility = if (content.lines.isEmpty()) View.GONE else View.VISIBLE
        // The listener is set on each bind so a recycled row routes to its current item; with no
        // fragment a tap does nothing.
        binding.root.setOnClickListener { fragment?.navigateToRoute(content) }
    }

    private fun show(view: ImageView, url: String?) {
        view.visibility = if (url.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Glide loads only a non-empty URL; a hidden view keeps whatever image an earlier bind
        // gave it.
        if (!url.isNullOrEmpty()) Glide.with(itemView).load(url).into(view)
    }

    private fun line(copy: TextView, icon: ImageView, line: com.torlarel.app.model.Redeem.Line?) {
        copy.visibility = if (line == null) View.GONE else View.VISIBLE
        copy.text = line?.copy
        show(icon, line?.icon)
    }
}
