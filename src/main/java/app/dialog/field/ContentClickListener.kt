/*
 * Handles clicks for ContentViewHolder rows. Mode 0 routes the item's right element and any other
 * mode routes the whole content data, both through the holder's listener; nothing happens when
 * that listener is null.
 */
package app.dialog.field

import android.view.View
import com.torlarel.app.model.DiscountsFeedResponse

class ContentClickListener(private val holder: ContentViewHolder, private val item: DiscountsFeedResponse.FeedItem, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            /*RIGHT ICON CLICK*/
            0 -> {
                holder.listener?.navigateToRoute(item.simpleContentData.right)
            }
            /*ITEM CLICK*/
            else -> {
                holder.listener?.navigateToRoute(item.simpleContentData)
            }
        }
    }
}
