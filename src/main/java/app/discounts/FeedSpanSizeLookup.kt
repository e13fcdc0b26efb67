/*
 * Gives each feed item a share of a six-span grid row based on its row's column count; items
 * without a row take the full width.
 */
package app.discounts

import androidx.recyclerview.widget.GridLayoutManager
import com.torlarel.app.model.DiscountsFeedResponse

class FeedSpanSizeLookup(private val fragment: DiscountListFragment) :
    GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val item = fragment.adapter.currentList[position] as DiscountsFeedResponse.FeedItem
        val row = item.row ?: return 6  // full width if row is null
        val columns: String = row.columns
        // For example "2" gives 3 spans and "4" gives 1 (integer division); "0" or non-numeric
        // text throws.
        return 6 / Integer.parseInt(columns)
    }
}
