package app.toolbar

import app.discounts.DiscountListFragment
import com.torlarel.app.model.LeftRight
import toolbar.HeaderActionListener
import toolbar.ToolbarCallbacks

/** Kind 9: the feed's toolbar; its back button goes back and the header's left and right items open their routes. */
class ToolbarActionListener(private val fragment: DiscountListFragment, private val kind: Int) : ToolbarCallbacks, HeaderActionListener {

    override fun onBackClick() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    override fun onLeftClick(left: LeftRight?) {
        fragment.navigateToRoute(left)
    }

    override fun onAction(right: LeftRight?) {
        fragment.navigateToRoute(right)
    }
}
