/*
 * Click handler for scan-to-pay views that forwards the ScanToPay model to the holder's fragment
 * listener, and does nothing when that listener is null.
 */
package app.discounts

import android.view.View
import com.torlarel.app.feed.model.ScanToPay

class PayClickListener(
    private val holder: BarcodeViewHolder,
    private val pay: ScanToPay,
    private val mode: Int
) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        holder.listener?.navigateToRoute(pay)

    }
}
