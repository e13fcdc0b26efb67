package com.torlarel.app.listItem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.listeners.DiscountSelectionListener
import com.bumptech.glide.Glide
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse

/**
 * An offer as a compact row: its banner, headline and description, and the check box that clips it
 * (checked while the offer is set), with a loader shown in the box's place while a change is sent.
 */
class DiscountCompactItem(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val checkBox: CheckBox get() = ViewCompat.requireViewById(this, R.id.compact_check)
    val loadingView: View get() = ViewCompat.requireViewById(this, R.id.compact_loading)

    /**
     * Shows feedItem's offer; the check box shows only while selectable is set, so a screen that
     * clips the offer by its own button shows the row alone. handler hears the row's offer opened.
     */
    fun bind(feedItem: DiscountsFeedResponse.FeedItem?, handler: DiscountSelectionListener?, selectable: Boolean) {
        val discount = feedItem?.discountData ?: return
        ViewCompat.requireViewById<TextView>(this, R.id.compact_headline).text = discount.headline
        ViewCompat.requireViewById<TextView>(this, R.id.compact_description).text = discount.description
        val banner = ViewCompat.requireViewById<ImageView>(this, R.id.compact_banner)
        if (!discount.bannerURL.isNullOrEmpty()) {
            Glide.with(banner).load(discount.bannerURL).into(banner)
        }
        checkBox.isChecked = discount.settings.interactive_set
        checkBox.isEnabled = !discount.settings.interactive_disabled
        checkBox.visibility = if (selectable) View.VISIBLE else View.GONE
        loadingView.visibility = View.GONE
        isClickable = true
        if (handler != null) {
            setOnClickListener { handler.openOfferDetails(feedItem) }
        }
    }

    /**
     * Records a tap's clip state on the offer and shows it in the box; an offer that can no longer
     * be changed keeps, and shows, the state it had. The loader and the disabled box a tap leaves
     * stay as they are until the row is bound again.
     */
    fun bindSelection(feedItem: DiscountsFeedResponse.FeedItem, isChecked: Boolean) {
        val settings = feedItem.discountData.settings
        if (!settings.interactive_disabled) {
            settings.interactive_set = isChecked
        }
        checkBox.isChecked = settings.interactive_set
    }
}
