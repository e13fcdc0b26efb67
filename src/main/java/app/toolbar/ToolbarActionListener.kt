package app.toolbar

import app.discounts.DiscountListFragment
import com.torlarel.app.model.LeftRight
import toolbar.ToolbarCallbacks

/** Kind 9: the feed's toolbar; its back button goes back and the header's left item opens its route. */
class ToolbarActionListener(private val fragment: DiscountListFragment, private val kind: Int) : ToolbarCallbacks {

    override fun onBackClick() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onLeftClick(left: LeftRight?) {
        fragment.navigateToRoute(left)
    }
}
