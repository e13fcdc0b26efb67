/*
 * Adds spacing to certain cells of a discount tab's six-span grid. It sets the child view's own
 * padding and leaves outRect as the superclass set it. It reads the item's row from the tab
 * holder's adapter. Full-bleed rows get only optional vertical padding. Multi-column rows get
 * horizontal padding by the item's span index. Single-column rows get half the normal padding on
 * top.
 */
package app.discounts

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse

class SpacingItemDecoration(
    val layoutManager: GridLayoutManager,
    val holder: DiscountTabHolder,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val itemPosition = parent.getChildViewHolder(view).bindingAdapterPosition
        // An adapter position of -1 means the holder is not bound to an adapter position, so no
        // padding is set.
        if (parent.adapter == null || itemPosition == -1) {
            return
        }
        // Only these view types get padding
        val itemViewType = parent.adapter?.getItemViewType(itemPosition)
        if (itemViewType != 8 &&
            itemViewType != 7 &&
            itemViewType != 100 &&
            itemViewType != 101 &&
            itemViewType != 23
        ) {
            return
        }
        // This is the number of columns in the item's row, not the grid's span count: a span size
        // of 2 gives 6 / 2 = 3 columns.
        val spanCount = 6 / layoutManager.spanSizeLookup.getSpanSize(itemPosition)
        val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(itemPosition, layoutManager.spanCount)
        val feedItem = holder.adapter.currentList[itemPosition] as DiscountsFeedResponse.FeedItem?
        val paddingNormal = holder.itemView.resources.getDimension(R.dimen.padding_16dp).toInt()
        val paddingReduced = holder.itemView.resources.getDimension(R.dimen.padding_12dp).toInt()
        val fullBleed = feedItem?.row?.fullBleed == true

        if (fullBleed) {
            val padTop =
                if (feedItem?.row?.fullBleedTopPadding == true) {
                    paddingNormal / 2
                } else {
                    0
                }

            val padBottom =
                if (feedItem?.row?.fullBleedBottomPadding == true) {
                    paddingNormal / 2
                } else {
                    0
                }

            view.setPadding(0, padTop, 0, padBottom)
            return
        }

        // Determine padding based on span size and position for RecyclerView
        if (spanCount > 1) {
            val padLeft: Int
            val padRight: Int
            // With 3 columns (span size 2), the indices are 0, 2 and 4. Index 0 gets left 0 and
            // right half. Index 2 gives 2 % 3 = 2 and gets reduced padding on both sides. Index 4
            // gives 4 % 3 = 1 and gets half on both sides. With 2 columns, index 3 gives 3 % 2 =
            // 1, so it also gets half on both sides.
            if (spanIndex % spanCount == 1) {
                padLeft = paddingNormal / 2
                padRight = paddingNormal / 2
            } else if (spanIndex != 0) {
                padLeft = paddingReduced
                padRight = paddingReduced
            } else {
                padLeft = 0
                padRight = paddingNormal / 2
            }
            view.setPadding(padLeft, 0, padRight, 0)
            return
        }

        // A single-column cell keeps its existing bottom padding and gets half the normal padding
        // on top.
        view.setPadding(0, paddingNormal / 2, 0, view.paddingBottom)
    }
}
