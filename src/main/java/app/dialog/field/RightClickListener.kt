/*
 * Sends a click on an element's right text or icon to the owning holder's listener as a route,
 * whatever the type; nothing happens when the listener is null.
 */
package app.dialog.field

import android.view.View

import com.torlarel.app.model.DiscountsFeedResponse

class RightClickListener(
    private val owner: ElementViewHolder,
    private val item: DiscountsFeedResponse.FeedItem,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> owner.listener?.navigateToRoute(item.element?.right)
            else -> owner.listener?.navigateToRoute(item.element?.right)
        }
    }
}
