package crashlytics

import adapters.ItemsAdapter
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of an [ItemsAdapter] list; a confirmed action on the row reaches the list's screen through [adapter]. */
open class ItemHolder(itemView: View, @JvmField val adapter: ItemsAdapter) : RecyclerView.ViewHolder(itemView)
