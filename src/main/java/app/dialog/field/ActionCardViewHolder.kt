/*
 * Binds a feed item's status action card into a row with a tinted primary button, a subject line
 * and fine print, and hides each part that has nothing to show. A tap on the button goes through
 * DispatchClickListener with the card. When the card has a countdown timestamp in epoch seconds, a
 * new ActionCountdownTimer runs for the time left. That timer is kept in countdownTimer so the
 * next bind of this reused holder can cancel it.
 */
package app.dialog.field

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.binding.ItemOptionBinding
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse
import app.core2.AppConfig2
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import app.carwash2.DispatchClickListener

class ActionCardViewHolder(
    val binding: ItemOptionBinding,
    val listener: DiscountListFragment?,
    val withMargins: Boolean,
) : BaseViewHolder(binding.root) {

    /**
     * Holds the timer from the latest bind; bind cancels it before deciding whether to start a new
     * one.
     */
    var countdownTimer: CountDownTimer? = null

    override fun bind(item: Any) {
        item as DiscountsFeedResponse.FeedItem
        // The 16dp start and end margins are set only when the holder was built with withMargins.
        if (withMargins) {
            val margin =
                binding.root.context.resources.getDimension(R.dimen.padding_16dp).toInt()
            (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.marginStart = margin
                this.marginEnd = margin
            }
        }
        val card = item.statusActionCardData
        binding.primary.let { button ->
            button as Button
            button.visibility =
                if (card.buttonText.isNullOrEmpty()) View.GONE else View.VISIBLE

            button.text = card.buttonText
            // A card without its own button colour uses the app primary colour.
            button.backgroundTintList = ColorStateList.valueOf(
                Color.parseColor(card.buttonBackgroundColor ?: AppConfig2.primaryColor)
            )
        }

        binding.content.let { text ->
            text as TextView
            // The subject stays visible while a countdown timestamp is present, even when the
            // subject text is empty.
            text.visibility = if (card.subject.isNullOrEmpty() && card.countdownTimestamp == null)
                View.GONE
            else
                View.VISIBLE
            text.text = card.subject
        }

        binding.secondary.let { text ->
            text as TextView
            text.visibility = if (card.finePrint.isNullOrEmpty())
                View.GONE
            else
                View.VISIBLE
            text.text = card.finePrint
        }

        // This runs before the early return below, so a card without a timestamp still stops the
        // timer left by the previous card.
        countdownTimer?.cancel()

        (binding.primary as Button).setOnClickListener(
            DispatchClickListener(19, this, card)
        )

        // If the timestamp is 1,000,000 s it becomes 1,000,000,000 ms; with the clock at
        // 999,940,000 ms, millisInFuture is 60,000, one minute. A past timestamp gives a negative
        // value.
        val timestamp = card.countdownTimestamp?.toDuration(DurationUnit.SECONDS) ?: return
        val millisInFuture = timestamp.inWholeMilliseconds - System.currentTimeMillis()
        countdownTimer = ActionCountdownTimer(millisInFuture, this).start()
    }
}
