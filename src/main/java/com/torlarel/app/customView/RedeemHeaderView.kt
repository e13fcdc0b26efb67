/*
 * Builds a vertical stack of banner, headline and description in code, and fills it from one
 * DiscountData through setUpView, which can be called again to refill it.
 */
package com.torlarel.app.customView

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.torlarel.app.model.DiscountData

/**
 * A discount's header on its details screen: its banner (hidden when it has none), its headline and
 * its description.
 */
class RedeemHeaderView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {
    /**
     * The banner spans the full width with wrap_content height, so adjustViewBounds lets its
     * height follow the loaded image's aspect ratio.
     */
    val banner = ImageView(context).apply { adjustViewBounds = true }
    val headline = TextView(context)
    val description = TextView(context)

    init {
        orientation = VERTICAL
        addView(banner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(headline)
        addView(description)
    }

    fun setUpView(discount: DiscountData?) {
        val bannerUrl = discount?.bannerURL
        // A null discount or a null or empty URL hides the banner instead of leaving an earlier
        // image showing.
        banner.isVisible = !bannerUrl.isNullOrEmpty()
        if (!bannerUrl.isNullOrEmpty()) {
            Glide.with(this).load(bannerUrl).into(banner)
        }
        // With a null discount, both texts are set to null and show empty.
        headline.text = discount?.headline
        description.text = discount?.description
    }
}
