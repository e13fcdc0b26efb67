/*
 * Binds a simple content feed item (subject, body, optional left icon, optional right icon and
 * right text) into a DefaultIconBinding row. Padding depends on the compact flag. Two
 * ContentClickListener instances split clicks: the right icon uses mode 0 and the whole row uses
 * mode 1.
 */
package app.dialog.field

import android.graphics.Color
import android.view.View
import com.bumptech.glide.Glide
import app.binding.DefaultIconBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import app.core2.AppConfig2
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse

class ContentViewHolder(
    view: DefaultIconBinding,
    val listener: DiscountListFragment?,
    private val compact: Boolean
) : BaseViewHolder(view.root) {

    private val binding = view

    override fun bind(data: Any) {
        val contentData = (data as DiscountsFeedResponse.FeedItem)
        binding.root.let {
            // getDimension returns pixels as a float, and toInt truncates it. Compact rows get
            // 16dp on all sides; other rows get 16dp horizontally and 8dp vertically.
            val bucket = it.context.resources.getDimension(R.dimen.padding_16dp).toInt()
            val medium = it.context.resources.getDimension(R.dimen.padding_8dp).toInt()
            if (compact) {
                it.setPadding(bucket, bucket, bucket, bucket)
            } else {
                it.setPadding(bucket, medium, bucket, medium)
            }
        }
        binding.subject.text = contentData.simpleContentData.subject
        binding.body.text = contentData.simpleContentData.body
        binding.leftIcon.visibility =
            if (contentData.simpleContentData.leftIcon.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The icon is loaded only when a source exists; otherwise the view is just hidden.
        if (!contentData.simpleContentData.leftIcon.isNullOrEmpty()) {
            Glide
                .with(itemView)
                .load(contentData.simpleContentData.leftIcon)
                .into(binding.leftIcon)
        }

        // The background is reapplied on every bind, so a recycled row always starts from the
        // white background.
        binding.root.setBackgroundResource(R.drawable.button_item_background_white)

        binding.rightIcon.visibility = if (contentData.simpleContentData.right == null) View.GONE else View.VISIBLE
        // The load runs even when right is null, passing a null model to Glide.
        Glide
            .with(itemView)
            .load(contentData.simpleContentData?.right?.icon)
            .into(binding.rightIcon)
        binding.rightIcon.setOnClickListener(
            ContentClickListener(this, contentData, 0)
        )
        // Empty or null right text hides the view, but the primary colour is still applied.
        binding.rightText.visibility =
            if (contentData.simpleContentData.rightText.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.rightText.text = contentData.simpleContentData.rightText
        binding.rightText.setTextColor(Color.parseColor(AppConfig2.primaryColor))
        binding.root.setOnClickListener(
            ContentClickListener(this, contentData, 1)
        )
    }
}
