package app.discounts

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A feed row's view holder; bind shows one item of the feed in it. */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: Any)
}
