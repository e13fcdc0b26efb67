package app.main.actions

import android.graphics.Color
import android.view.View
import app.binding.DiscountListBinding
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.DiscountFilter
import app.toolbar.TopBarStateCallback
import com.torlarel.app.activity.MainActivity

/**
 * TopBarStateHandler
 *
 * Updates the activity background and the toolbar (visibility, inbox, close button and title)
 * whenever the top bar state changes.
 */
class TopBarStateHandler(
val activity: MainActivity
) : TopBarStateCallback {

    /**
     * Uses a white background when the theme is "white" or a "clips" fragment is in either slot.
     * Otherwise it uses the primary color, which Color.parseColor rejects with
     * IllegalArgumentException if it is not a valid color string.
     */
    override fun updateTopBar(newState: DiscountFilter, newTitle: String) {
        val theme = activity.appVersion?.appConfig?.topBarTheme

        // Calculate isClips
        val isClips = theme == "white" ||
                // Check if primary fragment is clips
                activity.getPrimaryFragment().tag == "clips" ||
                // Or if secondary fragment is clips
                activity.getSecondaryFragment()?.tag == "clips"

        // Set background color
        activity.binding.container.setBackgroundColor(
            if (isClips) Color.WHITE else Color.parseColor(AppConfig2.primaryColor)
        )

        // The cast throws ClassCastException unless the toolbar binding is a DiscountListBinding.
        val discountToolbar = activity.binding.toolbarBinding as DiscountListBinding

        // None hides the toolbar and frees its space (GONE). Empty hides it but keeps its space
        // (INVISIBLE). Every other state shows it.
        when (newState) {
            DiscountFilter.None -> {
                discountToolbar.toolbar.visibility = View.GONE

            }
            DiscountFilter.Empty -> {
                discountToolbar.toolbar.visibility = View.INVISIBLE
            }
            else -> {
                discountToolbar.toolbar.visibility = View.VISIBLE
            }
        }

        val isMainPrimary = "discount_main_fragment" == activity.getPrimaryFragment().tag
        val secondaryFragment = activity.getSecondaryFragment()

        // Check if main is primary and no secondary, and state is None to show inbox
        if (isMainPrimary &&
            secondaryFragment == null &&
            newState == DiscountFilter.None) {
            // The inbox appears only on the main fragment with no secondary and state None. It
            // stays hidden when the feature flag is missing, since the flag must equal true.
            discountToolbar.toolbar.setInbox(
                activity.inboxCount,
                activity.appVersion?.featuresData?.attributes?.topBarInbox == true
            )
        } else {
            discountToolbar.toolbar.setInbox(0, false)
        }

        val isComment = secondaryFragment != null &&
                "discount_comment_fragment" == secondaryFragment.tag

        // INVISIBLE rather than GONE, so the close button keeps its place in the layout.
        discountToolbar.toolbar.binding.closeButton.visibility =
            if (isComment) View.VISIBLE else View.INVISIBLE

        // Properly get the current tag
        val currentTag = secondaryFragment?.tag ?: activity.getPrimaryFragment().tag ?: ""
        // A secondary fragment's tag wins. If the secondary is absent or its tag is null, the
        // primary tag is used, and "" when both are null.
        val isPointReward = "point_reward_fragment" == currentTag
        val isAppPointsEnabled = AppConfig.isAppPointsEnabled()

        // Both branches pass the same arguments except the second: 1 for Pushed and 0 for every
        // other state.
        when (newState) {
            DiscountFilter.Pushed -> {

                discountToolbar.toolbar.setTitleState(
                    newTitle,
                    1,
                    currentTag == "discount_main_fragment" || isPointReward,
                    isPointReward && !isAppPointsEnabled
                )
            }
            else -> {

                discountToolbar.toolbar.setTitleState(
                    newTitle,
                    0,
                    currentTag == "discount_main_fragment" || isPointReward,
                    isPointReward && !isAppPointsEnabled
                )
            }
        }
    }

    /** The toolbar's action icons show only while the screen's list has items. */
    fun updateToolbarContentVisibility(isEmpty: Boolean) {
        (activity.binding.toolbarBinding as DiscountListBinding).toolbar.setActionsVisible(!isEmpty)
    }
}
