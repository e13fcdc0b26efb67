/*
 * Sizes each discount feed cell in a six-span grid, so that a row with n columns gives each item 6
 * / n spans.
 */
package app.discounts

import androidx.recyclerview.widget.GridLayoutManager
import com.torlarel.app.model.DiscountsFeedResponse

class DiscountSpanSizeLookup(
    val holder: DiscountTabHolder,
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val spanLimit = 6

        val item = holder.adapter.currentList[position] as DiscountsFeedResponse.FeedItem
        // An item with no row takes the full width of 6 spans.
        val row = item.row ?: return spanLimit
        // Integer division, so 3 columns gives 2 spans and 4 columns gives 1.
        return spanLimit / (row.columns.toInt())
    }
}
