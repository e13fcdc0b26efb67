/*
 * Draws a 1 dp colored line under each RecyclerView item whose matching entry in
 * feedItem.element.components has a divider color string, and reserves that space below the item.
 * The adapter position indexes the component list directly, so item i must show component i. Items
 * past the end of the list, or with no position, get no space and no line. getItemOffsets and
 * onDraw each look up and parse the color on their own, and they share one Paint.
 */
package app.core2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.torlarel.app.model.DiscountsFeedResponse

class FeedDividerDecoration(context: Context, private val feedItem: DiscountsFeedResponse.FeedItem) :
    RecyclerView.ItemDecoration() {
    private val dividerPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
    }

    /**
     * 1 dp is converted to pixels and truncated, so at a density of 2.625 the value 2.625 becomes
     * 2 px.
     */
    private val dividerHeight: Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A holder with no current adapter position reports NO_POSITION, which is -1, and the null
        // fallback gives -1 as well.
        val position = (parent.getChildViewHolder(view)?.absoluteAdapterPosition ?: -1)

        // With 3 components, positions 0 to 2 are looked up, while 3 or -1 returns early and
        // leaves outRect as RecyclerView passed it.
        if (position >= (feedItem.element.components?.size ?: 0) || position == -1) return

        val divider =
            feedItem.element.components?.get(position)?.divider

        if (divider != null) {
            // Set the divider color and height
            dividerPaint.color = Color.parseColor(divider)
            // Only a bottom inset is set, and onDraw fills exactly this band from child.bottom
            // downward.
            outRect.set(0, 0, 0, dividerHeight)
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Draw the divider
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = (parent.getChildViewHolder(child)?.absoluteAdapterPosition ?: -1)
            // A child that is out of range is skipped, and the children after it are still drawn.
            if (position >= (feedItem.element.components?.size ?: 0) || position == -1) continue
            val divider =
                feedItem.element.components?.get(position)?.divider

            if (divider != null) {
                // Draw the divider below the item
                dividerPaint.color = Color.parseColor(divider)
                c.drawRect(
                    child.left.toFloat(),
                    child.bottom.toFloat(),
                    child.right.toFloat(),
                    (child.bottom + dividerHeight).toFloat(),
                    dividerPaint
                )
            }
        }
    }
}
