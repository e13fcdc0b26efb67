/*
 * Handles clicks for ImageCardViewHolder. Mode 0 routes the item's action and any other mode
 * routes the item itself, both through the holder's listener. A null data gives a null action in
 * mode 0.
 */
package app.dialog.field

import android.view.View
import com.torlarel.app.model.SingleItemData

class SingleItemClickListener(private val holder: ImageCardViewHolder, private val data: SingleItemData?, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            /*RIGHT ICON CLICK*/
            0 -> {
                holder.listener?.navigateToRoute(data?.action)
            }
            /*ITEM CLICK*/
            else -> {
                holder.listener?.navigateToRoute(data)
            }
        }

    }

}
