package app.dialog.field

import androidx.recyclerview.widget.RecyclerView
import app.binder.RootViewBinding

/** A price row of either layout; [viewType] tells which one it holds. */
class PriceViewHolder(val binding: RootViewBinding, val viewType: Int) : RecyclerView.ViewHolder(binding.root)
