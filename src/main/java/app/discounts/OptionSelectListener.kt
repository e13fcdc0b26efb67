/*
 * Handles a tap on an option row by updating only the option's selected flag, the adapter class's
 * static selectedPosition and a selections map from option id to "true" or "false". No view is
 * touched here, and the previously chosen row is redrawn through notifyItemChanged. The private
 * constructor takes a type code that the two public constructors fix: 0 for an Element in a
 * FeedItemAdapter and 1 for a Content in a ContentAdapter, so the casts in onClick always match.
 */
package app.discounts

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import tasks.ContentAdapter
import com.torlarel.app.dialog.Content
import com.torlarel.app.model.Element
import com.torlarel.app.model.Options
import com.torlarel.app.model.RouteInfo
import java.util.HashMap

class OptionSelectListener private constructor(
    private val item: RouteInfo,
    private val option: Options,
    private val adapter: RecyclerView.Adapter<*>,
    private val position: Int,
    private val selections: HashMap<String, String>,
    private val type: Int
) : View.OnClickListener {

    constructor(
        item: Element,
        option: Options,
        adapter: FeedItemAdapter,
        position: Int,
        selections: HashMap<String, String>
    ) : this(item, option, adapter, position, selections, 0)

    constructor(
        option: Options,
        item: Content,
        adapter: ContentAdapter,
        position: Int,
        selections: HashMap<String, String>
    ) : this(item, option, adapter, position, selections, 1)

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val element = item as Element
                val currentAdapter = adapter as FeedItemAdapter
                val items = selections
                if (element.multiselect) {
                    option.selected = !option.selected
                } else {
                    if (!option.selected) {
                        option.selected = true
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
                val currentAdapter = adapter as ContentAdapter
                val items = selections
                // Unlike the Element branch, this tap always toggles the flag, even in
                // single-select mode, and selectedPosition moves to this row even in multiselect
                // mode.
                option.selected = !option.selected
                // For example, in single-select mode with selectedPosition 1, a tap on unselected
                // option 3 sets option 3 true, clears options[1], redraws row 1 and then stores 3.
                if ((ContentAdapter.selectedPosition != -1) && !content.multiselect) {
                    content.options[ContentAdapter.selectedPosition].selected = false
                    currentAdapter.notifyItemChanged(ContentAdapter.selectedPosition)
                }
                ContentAdapter.selectedPosition = position
                items[option.id] = option.selected.toString()
            }
        }
    }
}
