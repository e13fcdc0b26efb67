package app.requests

import android.view.View
import app.carwash3.FilterActionClickListener
import app.carwash3.StoreListMapFragment
import app.core2.ConfirmListener
import app.discounts.DiscountListFragment

/**
 * The answers of a screen's prompts and toolbar: kind 9 is the feed's communication-error dialog
 * (Try Again reloads the feed), kind 20 the store map's toolbar (its back arrow goes back, its
 * action icon opens the filters).
 */
class BugReportingRequests(private val owner: Any, private val kind: Int) : ConfirmListener, View.OnClickListener {

    override fun onConfirm() {
        if (kind == 9) {
            val fragment = owner as DiscountListFragment
            fragment.fetchFeature(fragment.feature, null)
        }
    }

    override fun onCancel() {}

    override fun onClick(v: View) {
        if (kind == 20) {
            val fragment = owner as StoreListMapFragment
            if (v.id == com.paytronix.parkers.R.id.back) {
                fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            } else {
                FilterActionClickListener(fragment, FilterActionClickListener.OPEN_FILTER_PAGE).onClick(v)
            }
        }
    }
}
