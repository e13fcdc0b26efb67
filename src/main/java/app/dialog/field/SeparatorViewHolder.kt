package app.dialog.field

import app.binding.TwoViewBinding
import app.discounts.BaseViewHolder

/** A separator row: a plain line; it shows nothing of the item. */
class SeparatorViewHolder(val binding: TwoViewBinding) : BaseViewHolder(binding.root) {
    override fun bind(item: Any) = Unit
}
