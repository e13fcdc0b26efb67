/*
 * Adapts the carousel items of one feed entry into cards inside a RecyclerView. Each item becomes
 * either a small single-item card or a special card. When the feed's carousel function is "auto",
 * the adapter reports a near-endless count and wraps every adapter position back onto the real
 * list with a modulo. Otherwise positions map one to one. getItemViewType and onBindViewHolder
 * both use the same index rule, so the view type chosen for a position always matches the item
 * later bound to it. The carousel's column count is read when each holder is created and handed to
 * that holder.
 */
package app.discounts

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.LoginSignUpBinding
import app.binding.DefaultIconBinding
import app.callback.Dispatcher
import app.dialog.field.ImageCardViewHolder
import app.views.ViewFinder
import app.view.LayoutUtils
import com.google.android.material.imageview.ShapeableImageView
import com.paytronix.parkers.R
import com.torlarel.app.model.DiscountsFeedResponse

class DiscountsCarouselAdapter(
    val feed: DiscountsFeedResponse.FeedItem,
    val callback: Dispatcher?,
    val fragment: DiscountListFragment?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // 26: single item card, 8: special card
    override fun getItemViewType(position: Int): Int {
        // In auto mode the position wraps around the list: with 3 items, position 7 reads index 7
        // % 3 = 1. An empty list never reaches this point, because getItemCount then returns 0.
        var item: DiscountsFeedResponse.FeedItem? = feed.carouselItems[
                if(feed.carouselInfo.carouselFunction == "auto") position % feed.carouselItems.size else position
        ]
        if(item !=null) {
            // Only the type "single_item" selects the small card; a null item or any other type
            // falls through to the special card.
            if (item.type == "single_item") return 26
        }
        return 8
    }

    override fun getItemCount(): Int {
        // A null or empty item list gives an empty carousel.
        if (feed.carouselItems == null || feed.carouselItems.isEmpty()){
            return 0
        }
        // Int.MAX_VALUE positions let the user keep scrolling as if the list had no end, while the
        // modulo in the other methods keeps every index in range.
        return if (feed.carouselInfo.carouselFunction == "auto") {
            Int.MAX_VALUE // Auto-play
        } else {
            feed.carouselItems.size // Finite carousel
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vH = holder as BaseViewHolder
        // This must use the same index rule as getItemViewType, or a holder could receive an item
        // of the other card type.
        vH.bind(feed.carouselItems[if(feed.carouselInfo.carouselFunction == "auto") position % feed.carouselItems.size else position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // The single-item layout is bound by hand, looking up each required child in turn.
        if (viewType == 26) {
            val columns = feed.carouselInfo.columns.toInt()
            val view = LayoutUtils.inflate(parent, R.layout.item_single_item_small, parent, false)
            // missingId always holds the ID currently being looked up, so the exception below
            // names the first child that is missing; for example, a found container but no icon
            // reports the icon ID.
            var missingId = com.instabug.all.R.id.container
            val container = ViewFinder.findChildViewById(view, com.instabug.all.R.id.container) as ConstraintLayout?
            if (container != null) {
                missingId = com.instabug.all.R.id.icon
                val icon = ViewFinder.findChildViewById(view, com.instabug.all.R.id.icon) as ImageView?
                if (icon != null) {
                    missingId = R.id.img
                    val img = ViewFinder.findChildViewById(view, R.id.img) as ShapeableImageView?
                    if (img != null) {
                        missingId = R.id.price
                        val price = ViewFinder.findChildViewById(view, R.id.price) as TextView?
                        if (price != null) {
                            missingId = R.id.subject
                            val subject = ViewFinder.findChildViewById(view, R.id.subject) as TextView?
                            if (subject != null) {
                                val binding = DefaultIconBinding(
                                    view as FrameLayout, container, icon, img, price, subject, 13
                                )
                                return ImageCardViewHolder(binding, fragment, columns)
                            }
                        }
                    }
                }
            }
            // This is reached only when one of the five lookups returned null.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Every view type other than 26 uses the special card layout, which gets the dispatcher
        // instead of the fragment.
        val columns = feed.carouselInfo.columns.toInt()
        val binding = LoginSignUpBinding.inflate(LayoutInflater.from(parent.context), parent)
        return SpecialItemViewHolder(binding, callback, columns)
    }

}
