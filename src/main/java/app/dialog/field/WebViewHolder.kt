/*
 * Shows a feed item's web page in a row sized from the screen width. It uses a NavigationClient in
 * mode 0 and, for scrollable pages, a kind 0 ScrollListener, and both cast back to this holder to
 * use its binding and callback.
 */
package app.dialog.field

import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.LocationOffBinding
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse.FeedItem
import kotlin.math.roundToInt

class WebViewHolder(
    val binding: LocationOffBinding,
    val callback: DiscountListFragment?
) :
    BaseViewHolder(binding.root) {
    override fun bind(obj: Any) {
        val item = obj as FeedItem
        // Both branches yield height_ratio, so a zero ratio gives a zero-height row; a ratio of
        // 0.5 on a 996 px width after the margin gives 498.
        val height = if (item.webview.height_ratio != 0.0f) item.webview.height_ratio else 0.0f
        val margin = itemView.resources.getDimension(R.dimen.padding_32dp)
        val width = itemView
            .resources.displayMetrics.widthPixels.minus(margin)

        val h = (width * height).roundToInt()
        val layoutParams = ConstraintLayout
            .LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, h)

        binding.root.layoutParams = layoutParams

        binding.webView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // The client is set before loadUrl so it handles the page events of this first load.
            webViewClient = NavigationClient(this@WebViewHolder, 0)

            loadUrl(item.webview.url)
            isVerticalScrollBarEnabled = item.webview.scrollable
            if (item.webview.scrollable)
                setOnScrollChangeListener(
                    ScrollListener(this@WebViewHolder, 0)
                )
            setOnTouchListener(TouchInterceptListener(this@WebViewHolder, 1))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
