/*
 * Routes a tap on a barcode row to the holder's listener: method 0 opens the offers-applied route,
 * any other value opens the link-bank-account route.
 */
package app.discounts

import android.view.View
import com.torlarel.app.feed.model.Barcode

class BarcodeClickListener(val owner: BarcodeViewHolder, val item: Barcode?, val method: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (method) {
            0 -> owner.listener?.navigateToRoute(item?.offersApplied)
            else -> owner.listener?.navigateToRoute(item?.linkBankAccount)
        }
    }
}
