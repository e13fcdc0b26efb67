package app.dialog.field

import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import app.discounts.DiscountsCarouselAdapter

/** Slides an auto carousel on by one card, again every 1200 ms while its list is on screen. */
class CarouselAutoSlide(
    private val adapter: DiscountsCarouselAdapter,
    private val holder: CarouselViewHolder,
    private val handler: Handler
) : Runnable {
    override fun run() {
        val recycler = holder.binding.recycler
        if (!recycler.isAttachedToWindow) return
        val next = (recycler.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1
        if (next < adapter.itemCount) recycler.smoothScrollToPosition(next)
        handler.postDelayed(this, 1200)
    }
}
