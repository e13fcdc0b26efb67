/*
 * Click handler for special-content items: mode 0 passes the whole data to the holder's callback,
 * and any other mode passes only its footer. A null callback turns the click into a no-op.
 */
package app.discounts

import android.view.View
import com.torlarel.app.model.SpecialContentData

class SpecialContentClickListener(
    private val holder: SpecialItemViewHolder,
    private val data: SpecialContentData,
    private val mode: Int
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> holder.callback?.handleSpecialContent(data)
            else -> holder.callback?.handleFooter(data.footer)
        }
    }
}
