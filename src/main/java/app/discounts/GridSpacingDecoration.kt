package app.discounts

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torlarel.app.model.DiscountsFeedResponse

/**
 * Spacing is applied as padding on the item view itself; outRect is left as super sets it, so no
 * extra offsets are added.
 */
internal class GridSpacingDecoration(
    private val layoutManager: GridLayoutManager,
    private val fragment: DiscountListFragment,
    private val spacing: Int,
    private val edgeSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // bindingAdapterPosition is NO_POSITION while the holder is unbound or being removed; that
        // case returns below.
        val position: Int = parent.getChildViewHolder(view).bindingAdapterPosition

        //early stop when there is no adapter or no position
        val adapter = parent.adapter ?: return
        if (position == RecyclerView.NO_POSITION) return
        // Only these view types get grid padding. Any other type returns with its padding
        // untouched.
        when (adapter.getItemViewType(position)) {
            8,
            7,
            100,
            101,
            23,
            35,
            -> Unit
            // Other view types keep their current padding
            else -> return
        }

        //number of columns so we know when to apply additional padding
        val spanCount: Int = 6 / layoutManager.spanSizeLookup.getSpanSize(position)
        // spanCount assumes a 6-span grid: span size 2 gives 3 columns, 3 gives 2, 6 gives 1.
        val spanIndex: Int = layoutManager.spanSizeLookup.getSpanIndex(position, layoutManager.spanCount)

        //get the <Row> so we can get the full_bleed property
        //fullBleed = property for making a row full width with no grid padding
        val feedItem = (fragment.adapter.currentList[position] as DiscountsFeedResponse.FeedItem?)
        // The fragment adapter's list is indexed with this RecyclerView's position, so that list
        // must be the one backing it.
        val isFullBleed = feedItem?.row?.fullBleed == true

        when {
            isFullBleed -> {
                // full width and no grid padding; the row flags may add half the spacing above and/or below
                val topPadding = if (feedItem?.row?.fullBleedTopPadding == true) spacing / 2 else 0
                val bottomPadding = if (feedItem?.row?.fullBleedBottomPadding == true) spacing / 2 else 0

                view.setPadding(0, topPadding, 0, bottomPadding)
            }
            // With spacing 16: spanIndex 0 gets left 16 and right 8, an index where spanIndex %
            // spanCount is 1 gets left 8 and right 16, and others get edgeSpacing on both sides.
            // Top is 8 and bottom is kept.
            spanCount > 1 -> {
                //multiple spanning
                val r = spacing / 2 //vertical padding calc once
                view.setPadding(
                    when {
                        spanIndex % spanCount == 1 -> r
                        spanIndex == 0 -> spacing
                        else -> edgeSpacing
                    },
                    r,
                    when {
                        spanIndex % spanCount == 1 -> spacing
                        spanIndex == 0 -> r
                        else -> edgeSpacing
                    },
                    view.paddingBottom
                )
            }
            else ->
                //single spanning - do the default
                view.setPadding(spacing, spacing / 2, spacing, view.paddingBottom)
        }
    }
}
