/*
 * Binds a scratch-off card from the feed item's scratchCard and runs a one-second CountDownTimer
 * for the time left until expiresAt. The timer is kept in countDownTimer so the next bind or the
 * adapter can stop it. A tap on the view button goes to DispatchClickListener with this holder and
 * the card.
 */
package app.dialog.field

import android.os.CountDownTimer
import android.view.View
import app.binding.NineViewBinding
import app.carwash2.DispatchClickListener
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import com.bumptech.glide.Glide
import com.torlarel.app.model.DiscountsFeedResponse
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A scratch-off card: image, subject, fine print and tag, a timer tag counting down to the card's
 * expiry (hh:mm:ss; the adapter cancels countDownTimer when the row is recycled), and its buttons:
 * the view button opens the card's route, the secondary one its own.
 */
class ScratchOffViewHolder(
    val binding: NineViewBinding,
    val fragment: DiscountListFragment?
) : BaseViewHolder(binding.root) {
    /**
     * Holds the running timer of the card last bound, or null when that card had no time left.
     */
    var countDownTimer: CountDownTimer? = null

    override fun bind(item: Any) {
        val card = (item as DiscountsFeedResponse.FeedItem).scratchCard
        binding.subject.text = card.subject
        binding.finePrint.text = card.finePrint
        binding.textTag.visibility = if (card.tag.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.textTag.text = card.tag
        Glide.with(itemView).load(card.image).into(binding.image)
        binding.btnView.text = card.buttonText
        binding.btnView.setOnClickListener(DispatchClickListener(16, this, card))
        val secondary = card.secondaryButton
        binding.btnSecondary.visibility = if (secondary?.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.line.visibility = binding.btnSecondary.visibility
        binding.btnSecondary.text = secondary?.text
        binding.btnSecondary.setOnClickListener { fragment?.navigateToRoute(secondary) }

        // The old timer is cancelled before anything else starts, so a reused row does not keep
        // ticking another card's time into timerTag.
        countDownTimer?.cancel()
        countDownTimer = null
        // expiresAt is read as epoch milliseconds; a card expiring at or before now hides the tag
        // and gets no timer.
        val left = card.expiresAt - System.currentTimeMillis()
        binding.timerTag.visibility = if (left > 0) View.VISIBLE else View.GONE
        if (left > 0) {
            countDownTimer = object : CountDownTimer(left, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.timerTag.text = timeLeft(millisUntilFinished)
                }

                override fun onFinish() {
                    binding.timerTag.visibility = View.GONE
                }
            }.start()
        }
    }

    /**
     * Hours are not wrapped at 24, so 93600000 ms (26 hours) gives "26:00:00"; minutes and seconds
     * wrap at 60. DiscountViewHolder uses it for its footer countdown too.
     */
    companion object {
        /** 3725000 ms gives "01:02:05". */
        fun timeLeft(millis: Long): String = String.format(
            Locale.US, "%02d:%02d:%02d",
            TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) % 60,
            TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        )
    }
}
