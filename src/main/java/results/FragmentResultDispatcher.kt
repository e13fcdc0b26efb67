package results

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import app.discounts.DiscountListFragment

/**
 * The answer of a page's age gate (kind 1), under AGE_GATE_STATUS: once the age is confirmed
 * (SUCCESS) the page loads its feed again; a cancelled or failed gate leaves the page.
 */
class FragmentResultDispatcher(private val fragment: DiscountListFragment, private val kind: Int) :
    FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        if (result.getString("AGE_GATE_STATUS") == "SUCCESS") {
            fragment.onRefresh()
        } else {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
