package navclicks

import android.view.View
import com.torlarel.bubbleactivebottomnavigation.FluidBottomNavigation

/** A tap on a bottom-navigation tab: kind 2 selects the tab at [position]. */
class TabClickListener(
    @JvmField val navigation: FluidBottomNavigation,
    @JvmField val position: Int,
    @JvmField val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 2) navigation.selectTab(position)
    }
}
