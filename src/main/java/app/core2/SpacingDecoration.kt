/*
 * Offsets list children by adapter position, using a pixel spacing converted from dp once, when
 * the decoration is built.
 */
package app.core2

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torlarel.app.customView.horizontalSlider.HorizontalSliderItem

/** An 8dp gap under every row of a list but the last. */
class SpacingDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val spacing = HorizontalSliderItem.dpToPx(context, 8)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items, positions 0 to 3 get the gap; a child with no position, or a list with no
        // adapter, gets none.
        if (position != RecyclerView.NO_POSITION && position < (parent.adapter?.itemCount ?: 0) - 1) outRect.bottom = spacing
    }
}
