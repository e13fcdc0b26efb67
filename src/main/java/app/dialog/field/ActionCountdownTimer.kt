package app.dialog.field

import android.os.CountDownTimer
import android.widget.TextView
import java.util.Locale

/** Counts a status card down to its timestamp, showing the time left as hh:mm:ss in its content text. */
class ActionCountdownTimer(millisInFuture: Long, private val holder: ActionCardViewHolder) :
    CountDownTimer(millisInFuture, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        (holder.binding.content as TextView).text =
            String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    override fun onFinish() {
        onTick(0)
    }
}
