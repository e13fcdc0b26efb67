/*
 * Handles taps on a store row. The constructor used, which depends only on argument order, fixes
 * the mode. Dial mode opens the phone dialer with the store's raw phone number. Route mode turns
 * off the fragment's back callback and then opens the store detail when the route is "store_info".
 * For any other route it opens a Feature built from the route fields. Route mode does nothing more
 * when the holder has no listener fragment, and it opens nothing when that fragment has no
 * feedListener.
 */
package app.dialog.field

import android.content.Intent
import android.net.Uri
import android.view.View
import com.torlarel.app.feed.model.StoreDetails
import com.torlarel.app.model.Feature

class StoreClickListener : View.OnClickListener {

    // 0 dials the store, any other value routes the store's feature
    val mode: Int
    val holder: StoreViewHolder
    val storeDetails: StoreDetails

    /**
     * Both constructors take the same two types; holder-first selects routing, and
     * storeDetails-first selects dialling.
     */
    constructor(
        holder: StoreViewHolder,
        storeDetails: StoreDetails
    ) {
        mode = 1
        this.holder = holder
        this.storeDetails = storeDetails
    }

    constructor(
        storeDetails: StoreDetails,
        holder: StoreViewHolder
    ) {
        mode = 0
        this.storeDetails = storeDetails
        this.holder = holder
    }

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                // ACTION_DIAL with a tel URI opens the dialer with the number filled in and does
                // not place the call.
                val i = Intent(
                    Intent.ACTION_DIAL,
                    Uri.fromParts(
                        "tel",
                        storeDetails.store.locationData.raw_phone,
                        null
                    )
                )
                i.let {
                    holder.binding.root.context.startActivity(
                        i,
                        null
                    )
                }
            }
            else -> {
                val fragment = holder.listener
                if (fragment != null) {
                    // The back callback is turned off before routing, even when no router exists.
                    fragment.backCallback.isEnabled = false
                    val router = fragment.feedListener
                    if (router != null) {
                        if (storeDetails.route == "store_info") {
                            router.openStoreDetail(storeDetails.store)
                        } else {
                            // The Feature arguments are positional: route, routeType, payment,
                            // then routeAdditionalData.
                            router.openFeature(
                                Feature(
                                    storeDetails.route,
                                    storeDetails.routeType,
                                    storeDetails.payment,
                                    storeDetails.routeAdditionalData
                                )
                            )
                        }
                    }
                }
            }
        }
    }
}
