package tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.FeedContentBinding
import app.discounts.ContentAdapterOwner
import app.discounts.OptionClickListener
import com.bumptech.glide.Glide
import com.torlarel.app.dialog.Content

/**
 * An option box's options (kind 1), side by side: each row shows an option's image, subject and
 * fine print with its radio, and a tap selects it; every option's state is kept in dataToSend
 * under its id, as "true" or "false".
 */
class ContentAdapter(val kind: Int, val content: Content, val dataToSend: HashMap<String, String>) :
    RecyclerView.Adapter<ContentAdapterOwner>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContentAdapterOwner(this, FeedContentBinding.inflate(LayoutInflater.from(parent.context), parent))

    override fun getItemCount() = content.options.size

    override fun onBindViewHolder(holder: ContentAdapterOwner, position: Int) {
        val option = content.options[position]
        dataToSend[option.id] = option.selected.toString()
        holder.binding.label.text = option.subject
        holder.binding.subject.text = option.finePrint
        holder.binding.subject.visibility = if (option.finePrint != null) View.VISIBLE else View.GONE
        holder.binding.icon.visibility = if (option.image != null) View.VISIBLE else View.GONE
        Glide.with(holder.itemView).load(option.image).into(holder.binding.icon)
        holder.binding.radioButton.isChecked = option.selected
        // The row takes the taps, so the radio only shows the state.
        holder.binding.radioButton.isClickable = false
        if (!content.multiselect && option.selected) {
            selectedPosition = position
        }
        holder.itemView.setOnClickListener(
            OptionClickListener(content, option, holder, this, position, dataToSend, kind)
        )
    }

    companion object {
        /** The single-select option last selected, shared by every option box; -1 when none. */
        @JvmField
        var selectedPosition: Int = -1
    }
}
