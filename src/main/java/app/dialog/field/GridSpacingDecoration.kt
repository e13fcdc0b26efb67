/*
 * Spaces the cells of the six-span grid in a NestedListViewHolder by padding each item view of the
 * listed view types. It reads each item's span size and index from the grid lookup and its
 * FeedItem from the holder's adapter. Full-bleed rows get optional vertical padding only,
 * multi-column rows get horizontal padding per column, and full-width rows get top padding.
 */
package app.dialog.field

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse.FeedItem

class GridSpacingDecoration(
    private val layoutManager: GridLayoutManager,
    private val holder: NestedListViewHolder
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val position = parent.getChildViewHolder(view).bindingAdapterPosition
        // NO_POSITION is excluded so the lookups and the list index never run with -1.
        if (parent.adapter != null && position != RecyclerView.NO_POSITION &&
            (parent.adapter?.getItemViewType(position) == 8 ||
                parent.adapter?.getItemViewType(position) == 7 ||
                parent.adapter?.getItemViewType(position) == 100 ||
                parent.adapter?.getItemViewType(position) == 101 ||
                parent.adapter?.getItemViewType(position) == 23)
        ) {


            val spanCount = layoutManager.spanSizeLookup.getSpanSize(position)
            // spanCount holds the item's span size, so spanSize is items per row: span 2 gives 3,
            // span 3 gives 2, and span 6 gives 1, which falls through to the full-width case.
            val spanSize = 6 / spanCount
            val spanIndex =
                layoutManager.spanSizeLookup.getSpanIndex(position, layoutManager.spanCount)
            val item = holder.adapter.currentList[position] as FeedItem?
            val bottom = holder.itemView.resources.getDimension(R.dimen.padding_16dp).toInt()
            val left = holder.itemView.resources.getDimension(R.dimen.padding_12dp).toInt()
            val value = item?.run {
                row?.fullBleed ?: false
            } ?: false
            if (value) {
                var top = 0
                var end = 0
                if (item?.row?.fullBleedTopPadding == true) top = bottom / 2
                if (item?.row?.fullBleedBottomPadding == true) end = bottom / 2
                view.setPadding(0, top, 0, end)
                return
            }

            if (spanSize > 1) {
                var start = left
                var end = bottom / 2
                // The first column gets no leading padding, the others share the gap
                when {
                    // With three items per row the span indexes are 0, 2 and 4. Index 0 gets start
                    // 0, index 2 gets left on both sides, and index 4 (4 % 3 == 1) gets half of
                    // bottom on both sides.
                    spanIndex % spanSize == 1 -> start = end
                    spanIndex != 0 -> end = left
                    else -> start = 0
                }
                view.setPadding(start, 0, end, 0)

                return
            }

            val top = bottom / 2
            view.setPadding(0, top, 0, view.paddingBottom)
        }

    }
}
