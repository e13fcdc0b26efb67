package carwash

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemOptionBinding

/** A gas price row of a store: its price, grade and underline (item_gas_price). */
class GasPriceViewHolder(val binding: ItemOptionBinding) : RecyclerView.ViewHolder(binding.root)
