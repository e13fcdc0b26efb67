package tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.FeedContentBinding
import app.discounts.ContentAdapterOwner
import app.discounts.OptionClickListener
import app.game.RedeemCoinsViewHolder
import com.bumptech.glide.Glide
import com.paytronix.parkers.R
import com.torlarel.app.listItem.RedeemCoinsGameItem
import com.torlarel.app.model.RedeemPointsRewardData
import io.reactivex.functions.Consumer
import com.torlarel.app.dialog.Content

/**
 * An option box's options (kind 1), side by side: each row shows an option's image, subject and
 * fine print with its radio, and a tap selects it; every option's state is kept in dataToSend
 * under its id, as "true" or "false". The game screen lists its stats (kind 4) and rewards (kind 5) with it too.
 */
class ContentAdapter(val kind: Int, val content: Content, val dataToSend: HashMap<String, String>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The game screen's lists: its stats (kind 4) and its rewards (kind 5); a row's tap hands its item to the listener. */
    private var items: List<Any> = emptyList()
    private var listener: Consumer<Any>? = null

    constructor(kind: Int, items: List<Any>?, listener: Consumer<Any>) : this(kind, Content(), HashMap()) {
        this.items = items.orEmpty()
        this.listener = listener
    }

    /** The game's rewards, each a redeem-coins row showing its button's label. */
    constructor(items: List<Any>, listener: Consumer<Any>) : this(5, items, listener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (kind) {
        4 -> object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        5 -> RedeemCoinsViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_redeem_coins, parent, false) as RedeemCoinsGameItem
        )
        else -> ContentAdapterOwner(this, FeedContentBinding.inflate(LayoutInflater.from(parent.context), parent))
    }

    override fun getItemCount() = if (kind == 4 || kind == 5) items.size else content.options.size

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (kind == 4 || kind == 5) {
            val item = items[position]
            val text = if (item is RedeemPointsRewardData) item.button else item.toString()
            val label = if (viewHolder is RedeemCoinsViewHolder) viewHolder.item.findViewById<TextView>(R.id.title) else viewHolder.itemView
            (label as TextView).text = text
            viewHolder.itemView.setOnClickListener { listener?.accept(item) }
            return
        }
        val holder = viewHolder as ContentAdapterOwner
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
