package app.dialog.field

import androidx.recyclerview.widget.GridLayoutManager

import com.torlarel.app.model.DiscountsFeedResponse

class GridSpanSizeLookup(
    private val adapter: NestedListViewHolder,
) : GridLayoutManager.SpanSizeLookup() {

    // The grid is 6 spans wide; the columns of a row share it evenly.
    override fun getSpanSize(position: Int): Int {
        // Every list entry must be a FeedItem, or this cast throws.
        val feedItem: DiscountsFeedResponse.FeedItem =
            adapter.adapter.currentList[position] as DiscountsFeedResponse.FeedItem
        // An item with no row spans the full 6. With 3 columns, each item spans 6 / 3 = 2.
        return when (feedItem.row) {
            null -> 6
            else -> 6 / feedItem.row.columns.toInt()
        }
    }
}
