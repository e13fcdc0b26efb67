package com.torlarel.app.listItem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.ViewCompat
import com.paytronix.parkers.R
import com.torlarel.app.model.FuelRewardsData
import java.text.NumberFormat
import java.util.Locale

/**
 * The fuel rewards card (item_fuel_card): the amount saved towards the next discount out of what it
 * needs, the current discount, the fine prints, the basket's fine print and the latest activity
 * (recentCard, which its screens make tappable); a part the data lacks is hidden.
 */
class FuelRewardItem(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val recentCard: CardView get() = ViewCompat.requireViewById(this, R.id.recent_activity_container)

    init {
        orientation = VERTICAL
    }

    fun setUpView(data: FuelRewardsData?) {
        val currency = NumberFormat.getCurrencyInstance(Locale.US)
        text(R.id.textView5, data?.title)
        text(R.id.label, data?.label)
        text(R.id.current_amount, data?.let { currency.format(it.currentAmount) })
        text(R.id.max_amount, data?.let { "of " + currency.format(it.maxAmount) })
        text(R.id.curr_disc_txt, data?.currentDiscountText)
        text(R.id.discount, data?.discount)
        text(R.id.fine_print_label, data?.finePrintLabel)
        text(R.id.fine_print, data?.finePrint)
        text(R.id.fine_print_basket, data?.basketFinePrint)
        ViewCompat.requireViewById<View>(this, R.id.basket_container).visibility =
            if (data?.basketFinePrint.isNullOrEmpty()) View.GONE else View.VISIBLE
        text(R.id.label_recent, data?.recentLabel)
        text(R.id.discount_recent, data?.recentDiscount)
        recentCard.visibility = if (data?.recentLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
        text(R.id.tv_more, data?.moreText)
    }

    private fun text(id: Int, value: String?) {
        val view = ViewCompat.requireViewById<TextView>(this, id)
        view.text = value
        view.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
