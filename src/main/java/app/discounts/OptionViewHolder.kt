package app.discounts

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemOptionBinding
import app.core2.AppConfig2
import app.util.DimensionUtils
import kotlin.math.roundToInt

class OptionViewHolder(val binding: ItemOptionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        // Custom Layout Params for the width of each item
        val layoutParams = itemView.layoutParams as RecyclerView.LayoutParams
        // Set width to 1/3 of screen width minus 64dp
        layoutParams.width =
            (((itemView.context.resources.displayMetrics.widthPixels - DimensionUtils.dpToPx(
                itemView.context,
                64
            ))) / 3f).roundToInt()
        // Color.parseColor throws IllegalArgumentException if the configured color string cannot
        // be parsed.
        binding.icon.setColorFilter(Color.parseColor(AppConfig2.primaryColor))
    }
}
