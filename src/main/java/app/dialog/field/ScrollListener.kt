/*
 * Reacts to scroll changes for three hosts picked by kind, casting target to the matching type.
 * Kind 0 pins a WebViewHolder's web view at the top, and kind 1 shows a bottom sheet's hint views
 * while its scroll view can still move down. Any other value does the same for a store detail's
 * divider and slides its floating button.
 */
package app.dialog.field

import android.view.View
import androidx.core.view.isVisible
import com.torlarel.app.customView.horizontalSlider.HorizontalSliderItem
import com.torlarel.app.fragment.BottomSheetFragment
import com.torlarel.app.fragment.StoreDetailFragment

class ScrollListener(
    private val target: Any,
    private val kind: Int
) : View.OnScrollChangeListener {
    override fun onScrollChange(
        v: View?,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        when (kind) {
            0 -> {
                val holder = target as WebViewHolder
                holder.binding.webView.scrollTo(0, 0)
            }
            1 -> {
                val frag = target as BottomSheetFragment
                frag.binding.scrollBottomText.isVisible =
                    frag.binding.container.scrollView.canScrollVertically(
                        1
                    )
                frag.binding.container
                    .view3.isVisible = frag.binding.container.scrollView
                    .canScrollVertically(1)
            }
            else -> {
                val frag = target as StoreDetailFragment
                val toScroll = frag.binding.content.scrollView.canScrollVertically(1)
                frag.binding.content.view3.isVisible = toScroll

                // At the bottom the button slides down to the dpToPx value of 64, otherwise up to
                // minus the dpToPx value of 16, each over 300 ms.
                if (!toScroll) frag.binding.floatingButton.animate().translationY(
                    HorizontalSliderItem.dpToPx(frag.context, 64).toFloat()
                ).setDuration(300).start()
                else frag.binding.floatingButton.animate()
                    .translationY(-HorizontalSliderItem.dpToPx(frag.context, 16).toFloat()).setDuration(300).start()
            }
        }
    }
}
