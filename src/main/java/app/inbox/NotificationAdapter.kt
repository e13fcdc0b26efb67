package app.inbox

import html.HtmlImageGetter
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.DefaultIconBinding
import app.bugreport2.Dispatcher
import app.contacts.ItemDiffCallback
import app.core2.AppConfig2
import com.torlarel.app.inbox.models.Notification
import java.util.concurrent.TimeUnit

class NotificationAdapter(private val listener: Dispatcher)
    : ListAdapter<Notification, NotificationViewHolder>(DIFF_CALLBACK) {

    companion object {

        val DIFF_CALLBACK = ItemDiffCallback(1) as DiffUtil.ItemCallback<Notification>

    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val model = getItem(position)
        val binding = holder.binding

        if (model.header.isNullOrEmpty()) {
            binding.subject.visibility = View.GONE
        } else {
            binding.subject.visibility = View.VISIBLE
        }

        // Set even when hidden, so a recycled row never keeps an older header.
        binding.subject.text = model.header

        binding.desc.text = Html.fromHtml(model.message, HtmlImageGetter(binding.desc), null)

        // sentDate is stored in seconds
        val timeDiff = System.currentTimeMillis()
            .minus(TimeUnit.SECONDS.toMillis(model.sentDate?.toLong() ?: 0))
        // A null sentDate counts as 0 seconds, so the age becomes the whole current time and the
        // label lands in "years ago".
        val diffMinutes = TimeUnit.MILLISECONDS.toMinutes(timeDiff)
        val diffHours = TimeUnit.MILLISECONDS.toHours(timeDiff)
        val diffDays = TimeUnit.MILLISECONDS.toDays(timeDiff)

        // Branches are tried in order, so each covers up to its own bound: 90 minutes gives "an
        // hour ago", 20 days "2 weeks ago", 100 days "3 months ago".
        binding.time.text = when {
            // A sentDate in the future gives a negative difference, which also shows "a minute
            // ago".
            diffMinutes < 2 -> "a minute ago"
            diffMinutes < 60 -> "$diffMinutes minutes ago"
            diffHours < 2 -> "an hour ago"
            diffHours < 24 -> "$diffHours hours ago"
            diffDays < 2 -> "yesterday"
            diffDays < 7 -> "$diffDays days ago"
            diffDays < 14 -> "a week ago"
            diffDays < 28 -> "${(diffDays / 7).toInt()} weeks ago"
            diffDays < 56 -> "a month ago"
            // Divides by an average month length; 364 days gives 11 months.
            diffDays < 364 -> "${(diffDays / 30.417).toInt()} months ago"
            diffDays < (365 * 2) -> "a year ago"
            else -> "${(diffDays / 365).toInt()} years ago"
        }

        // parseColor throws IllegalArgumentException if primaryColor is not a valid colour string.
        binding.unread.setColorFilter(Color.parseColor(AppConfig2.primaryColor))
        binding.unread.visibility =
            if (model.read == true) View.INVISIBLE else View.VISIBLE

        // Recreated on every bind so they hold this position's model; flag 0 deletes and 1 opens.
        binding.delete.setOnClickListener(NotificationClickListener(holder,
            model, 0))
        holder.itemView.setOnClickListener(NotificationClickListener(holder,
            model, 1))



    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder(
            DefaultIconBinding.
        inflate(LayoutInflater.
        from(parent.context), parent, false), listener)
    }
}
