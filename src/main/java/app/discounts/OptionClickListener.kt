/*
 * Handles a tap on one option row of a selectable list. It flips or sets the option's selected
 * flag, checks the row's radio button to match, and records the flag as "true" or "false" under
 * the option's id in the selections map. Type 0 reads the item as an Element shown by a
 * FeedItemAdapter, and any other type reads it as a Content shown by a ContentAdapter. In
 * single-select lists the chosen row is kept in the adapter class's static selectedPosition, which
 * every listener of that adapter type shares, and -1 means nothing is chosen yet.
 */
package app.discounts

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import tasks.ContentAdapter
import com.torlarel.app.dialog.Content
import com.torlarel.app.model.Element
import com.torlarel.app.model.Options
import com.torlarel.app.model.RouteInfo
import java.util.HashMap

class OptionClickListener(
    private val item: RouteInfo,
    private val option: Options,
    private val viewHolder: RecyclerView.ViewHolder,
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val selections: HashMap<String, String>,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The type must match the classes passed in, because each branch casts item, viewHolder
        // and adapter without checks.
        when (type) {
            0 -> {
                val element = item as Element
                val holder = viewHolder as OptionAdapterOwner
                val currentAdapter = adapter as FeedItemAdapter
                val items = selections
                if (element.multiselect) {
                    option.selected = !option.selected
                    holder.binding.radioButton.isChecked = option.selected
                } else {
                    // In single-select mode, a tap on the row that is already chosen changes
                    // nothing, but its id is still written as "true" below.
                    if (!option.selected) {
                        option.selected = true
                        holder.binding.radioButton.isChecked = true
                        // For example, with selectedPosition 2, a tap at position 4 selects option
                        // 4, clears options[2], redraws row 2 and then stores 4.
                        if (FeedItemAdapter.selectedPosition != -1) {
                            element.options[FeedItemAdapter.selectedPosition].selected = false
                            currentAdapter.notifyItemChanged(FeedItemAdapter.selectedPosition)
                        }
                        FeedItemAdapter.selectedPosition = position
                    }
                }
                items[option.id] = option.selected.toString()
            }

            else -> {
                val content = item as Content
                val holder = viewHolder as ContentAdapterOwner
                val currentAdapter = adapter as ContentAdapter
                val items = selections
                if (content.multiselect) {
                    option.selected = !option.selected
                    holder.binding.radioButton.isChecked = option.selected
                } else {
                    if (!option.selected) {
                        option.selected = true
                        holder.binding.radioButton.isChecked = true
                        if (ContentAdapter.selectedPosition != -1) {
                            content.options[ContentAdapter.selectedPosition].selected = false
                            currentAdapter.notifyItemChanged(ContentAdapter.selectedPosition)
                        }
                        ContentAdapter.selectedPosition = position
                    }
                }
                items[option.id] = option.selected.toString()
            }
        }
    }
}
