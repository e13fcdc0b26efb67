package app.discounts

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import app.binding.DefaultIconBinding
import app.core2.AppConfig2
import com.paytronix.parkers.R

/**
 * An option of an options row, held with the adapter that shows it. A toggle's track is the
 * primary colour when on and the general text colour when off; its thumb is always white.
 */
class OptionAdapterOwner(val adapter: FeedItemAdapter, val binding: DefaultIconBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked))

    val trackTint = ColorStateList(
        states,
        intArrayOf(Color.parseColor(AppConfig2.primaryColor), itemView.resources.getColor(R.color.RT_GENERAL_TEXT))
    )

    val thumbTint = ColorStateList(states, intArrayOf(Color.WHITE, Color.WHITE))
}
