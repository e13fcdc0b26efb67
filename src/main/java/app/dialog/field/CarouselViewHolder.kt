/*
 * Binds a carousel feed item. The header title and link copy appear only when they have text, and
 * the nested horizontal list gets a fresh DiscountsCarouselAdapter built from the item. The
 * carousel function chooses one of two scroll setups. One is auto-slide, which adds touch
 * interception, a smooth-scrolling layout manager and a runnable first posted on the main looper
 * after 1200 ms. The other is a snap helper. The link color is set once per holder, and everything
 * else is redone on every bind.
 */
package app.dialog.field

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.torlarel.app.customView.SmoothScrollLinearLayoutManager
import com.torlarel.app.model.DiscountsFeedResponse

import app.binding.ItemOptionBinding
import app.core2.AppConfig2
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import app.discounts.DiscountsCarouselAdapter
import app.carwash2.DispatchClickListener
import app.callback.Dispatcher
import app.util.DimensionUtils
import widget.CarouselSnapHelper

class CarouselViewHolder(
    val binding: ItemOptionBinding,
    private val tracker: Dispatcher?,
    val listener: DiscountListFragment?
) : BaseViewHolder(binding.root) {

    override fun bind(item: Any) {
        item as DiscountsFeedResponse.FeedItem
        val carouselItemAdapter = DiscountsCarouselAdapter(item, tracker, listener)
        val b = binding

        b.title.apply {
            if (item.carouselInfo.carouselTitle.isNullOrEmpty().not()) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            text = item.carouselInfo.carouselTitle
        }
        b.link.apply {
            // INVISIBLE keeps the link's space in the header row when there is no copy, unlike the
            // title, which collapses.
            visibility = if (item.carouselInfo.carouselLinkCopy.isNullOrEmpty()) View.INVISIBLE
            else View.VISIBLE
            text = item.carouselInfo.carouselLinkCopy
        }

        // Only the exact string "auto" starts auto-sliding; any other value, null included, takes
        // the snap path.
        val autoSlide = item.carouselInfo.carouselFunction == "auto"

        b.recycler.apply {
            if (autoSlide) {
                setOnTouchListener(TouchInterceptListener(this@CarouselViewHolder, 0))
                layoutManager = SmoothScrollLinearLayoutManager(RecyclerView.HORIZONTAL, false)
                setHasFixedSize(true)
                Handler(Looper.getMainLooper()).apply {
                    postDelayed(CarouselAutoSlide(carouselItemAdapter, this@CarouselViewHolder, this@apply), 1200)
                }
            } else {
                // SnapHelper.attachToRecyclerView throws if a fling listener is already set, and a
                // rebound recycler can still carry one, so it is cleared first.
                onFlingListener = null
                CarouselSnapHelper(1).attachToRecyclerView(this)
            }
            setPadding(
                0,
                0,
                DimensionUtils.dpToPx(b.root.context, 16).toInt(),
                DimensionUtils.dpToPx(b.root.context, 8).toInt()
            )

        }
        b.recycler.adapter = carouselItemAdapter

        binding.link.setOnClickListener(
            DispatchClickListener(9, this, item)
        )
    }
    init {
        val color: Int = Color.parseColor(AppConfig2.primaryColor)
        binding.link.setTextColor(color)
    }
}
