package pager

import android.view.View
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

/**
 * Lets a pager's neighbouring pages peek in: each page is shifted toward the current one by twice
 * offsetPx plus pageMarginPx per page of distance (mirrored right to left).
 */
class OffsetPageTransformer(private val offsetPx: Int, private val pageMarginPx: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        val offset = position * -(2 * offsetPx + pageMarginPx)
        val pager = page.parent?.parent as? ViewPager2 ?: return
        if (pager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
            page.translationX = if (ViewCompat.getLayoutDirection(pager) == ViewCompat.LAYOUT_DIRECTION_RTL) -offset else offset
        } else {
            page.translationY = offset
        }
    }
}
