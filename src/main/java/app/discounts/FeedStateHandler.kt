/*
 * Applies a loaded discounts feed response to the fragment's screen, or opens the reward feature,
 * depending on `kind`. For the feed, the response's layout flags set fragment state such as
 * refresh blocking, back handling and whether loyalty is on. Those flags, with the screen type and
 * home-page flag, decide which views go into the app bar. The response's settings then style the
 * floating button and the background. Handlers built with the same `removeBackButton` ref share
 * it: the feed branch writes the flag and the reward branch reads it, so reward navigation uses
 * the value left by the last feed response.
 */
package app.discounts

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.paytronix.parkers.R
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.model.DiscountsFeedResponse
import com.torlarel.app.model.Feature
import app.common.IconTarget
import app.core2.ActionType
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.BottomBarStyle
import app.core2.ScreenType
import kotlin.jvm.internal.Ref

/**
 * Handles UI state transitions after discount feed data is loaded,
 * and also navigates to the reward feature when triggered.
 *
 * Manipulates visibility and layout of key UI components like app bar,
 * floating button, swipe-to-refresh, and content based on API response flags.
 */
class FeedStateHandler(
    private val fragment:            DiscountListFragment,
    private val removeBackButton:     Ref.BooleanRef,
    // 0: reward navigation callback, otherwise the feed response handler
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Only a true confirmation navigates; false does nothing.
                val confirmed = p1 as Boolean
                if (confirmed) {
                    val currentType = fragment.screenType
                    if (currentType == ScreenType.SECONDARY) {
                        // A secondary screen is popped before the reward opens, but `currentType`
                        // was read before the pop, so it still holds SECONDARY.
                        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                    (fragment.activity as MainActivity?)?.openFeature(
                        Feature("reward", ActionType.VIEW.routeType, AppConfig2.rewardLink),
                        if (!removeBackButton.element) currentType else ScreenType.SECONDARY
                    )
                }
            }
            else -> {
                // A null response, or one without a layout, still updates `isFeedLoaded` and shows
                // the toolbar, then stops at the early return below. The button and background are
                // left as they were.
                val response = p1 as DiscountsFeedResponse?
                fragment.isFeedLoaded     = response?.layout?.address_bar == true
                fragment.animatedCollapsibleToolbar.visibility   = View.VISIBLE
                if (response?.layout == null) return
                fragment.isRefreshBlocked = response!!.layout!!.disablePullRefresh
                // The back button is removed if the layout asks for it, or if the
                // force_loyalty_login preference is set and this is the home page.
                removeBackButton.element  = response.layout.removeBackButton || (AppConfig.prefs.getBoolean(
                            "force_loyalty_login",
                            false
                        ) && fragment.isHomePage)
                fragment.isTabSelected    = response.layout.removeBackButton
                if(fragment.isVisible){
                    // The back callback is only updated while the fragment is visible.
                    fragment.backCallback.isEnabled = fragment.isTabSelected
                }
                // Header text becomes the feature title only when it is non-empty and the header
                // view is not already showing.
                if ((response.layout.headerText?.isNotEmpty() == true) && fragment.binding.header.visibility != View.VISIBLE) {
                    fragment.feature?.title = response.layout.headerText
                }
                // The layout's loyalty flag drives the app bar arrangement below.
                fragment.isPendingRefresh = response.layout.loyalty


                // Primary home screen with loyalty gets a fixed-height app bar. That bar holds a
                // collapsible toolbar stacking the toolbar, the reward stats and the feed
                // container.
                if (fragment.screenType == ScreenType.PRIMARY && (fragment.isHomePage) && fragment.isPendingRefresh) {
                    val params = fragment.binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
                    params.height = fragment.resources.getDimension(R.dimen.feed_app_bar_height).toInt()
                    fragment.binding.appBar.layoutParams = params

                    // View attach karo agar pehle se nahi hai to
                    if (fragment.binding.appBar.indexOfChild(fragment.animatedCollapsibleToolbar) == -1) {
                        // The three views are filled in only once. Each is detached from its
                        // current parent first, because addView throws for a view that already has
                        // a parent.
                        if (fragment.animatedCollapsibleToolbar.childCount == 0) {
                            (fragment.rtToolbar.parent as? ViewGroup)?.removeView(fragment.rtToolbar)
                            (fragment.rewardStatsItem.parent as? ViewGroup)?.removeView(fragment.rewardStatsItem)
                            (fragment.binding.content.feedLayout.container.parent as? ViewGroup)?.removeView(
                                fragment.binding.content.feedLayout.container
                            )
                            fragment.animatedCollapsibleToolbar.addView(fragment.rtToolbar)
                            fragment.animatedCollapsibleToolbar.addView(fragment.rewardStatsItem)
                            fragment.animatedCollapsibleToolbar.addView(fragment.binding.content.feedLayout.container)
                        }
                        fragment.binding.appBar.addView(fragment.animatedCollapsibleToolbar)

                    }
                } else {
                    // Every other case starts from an empty app bar. One view is then added by
                    // screen type, home flag and loyalty. A screen type other than PRIMARY or
                    // SECONDARY adds nothing.
                    fragment.animatedCollapsibleToolbar.removeAllViews()
                    fragment.binding.appBar.removeAllViews()

                    if (fragment.screenType == ScreenType.PRIMARY && (fragment.isHomePage) && !fragment.isPendingRefresh) {
                        fragment.binding.appBar.addView(fragment.rtToolbar)
                    } else if (fragment.screenType == ScreenType.PRIMARY && !(fragment.isHomePage) && fragment.isPendingRefresh) {
                        fragment.binding.appBar.addView(fragment.rewardStatsItem)
                    } else if (fragment.screenType == ScreenType.PRIMARY && !(fragment.isHomePage) && !fragment.isPendingRefresh) {
                        fragment.binding.appBar.addView(fragment.rtToolbar)
                    } else if (fragment.screenType == ScreenType.SECONDARY && fragment.isPendingRefresh) {
                        (fragment.binding.listContainer.parent as? ViewGroup)?.removeView(fragment.binding.listContainer)
                        (fragment.rewardStatsItem.parent as? ViewGroup)?.removeView(fragment.rewardStatsItem)
                        fragment.binding.listContainer.isVisible = true
                        fragment.binding.listContainer.addView(fragment.rewardStatsItem)

                        fragment.binding.appBar.addView(fragment.binding.listContainer)
                    } else if (fragment.screenType == ScreenType.SECONDARY && !fragment.isPendingRefresh) {
                        fragment.binding.appBar.addView(fragment.rtToolbar)
                    }

                    val toolbarParams = fragment.binding.appBar
                    val appBar = toolbarParams.getChildAt(0)
                    // The bar may be empty here, so the first child is checked for null. Its
                    // scroll flags are cleared so it does not scroll away with the content.
                    if (appBar != null) {
                        val params = appBar.layoutParams as AppBarLayout.LayoutParams
                        params.scrollFlags = 0
                        fragment.rtToolbar.layoutParams = params
                    }

                    val params = fragment.binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
                    // Undoes the fixed height the loyalty home-page branch may have set on an
                    // earlier response.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    fragment.binding.appBar.layoutParams = params
                }

                val floatingButton = response.settings?.floatingButton
                // INVISIBLE rather than GONE, so the button keeps its place in the layout.
                fragment.binding.fab.visibility = if (floatingButton?.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                // parseColor throws on a malformed color string. A null or empty color falls back
                // to the app's button color.
                fragment.binding.fab.backgroundTintList =
                    ColorStateList.valueOf(Color.parseColor(floatingButton?.backgroundColor?.takeIf { it.isNotEmpty() } ?: AppConfig2.accentColor))
                // The text color also tints the icon, and parseColor throws on a malformed value.
                if (!floatingButton?.textColor.isNullOrEmpty()) {
                    fragment.binding.fab.setTextColor(Color.parseColor(floatingButton?.textColor))
                    fragment.binding.fab.iconTint = ColorStateList.valueOf(Color.parseColor(floatingButton?.textColor))
                }
                if (!floatingButton?.text.isNullOrEmpty() && floatingButton?.text?.isNotEmpty() == true) {
                    fragment.binding.fab.text = floatingButton?.text
                } else {
                    // Empty text is replaced by a single space.
                    fragment.binding.fab.text = " "
                }
                // The button icon loads through IconTarget with kind 1, given the fragment and the
                // floating button settings.
                Glide.with(fragment)
                    .load(floatingButton?.icon)
                    .into(IconTarget(1, fragment, floatingButton))

                // The listener captures this response's button settings and is replaced on every
                // response.
                fragment.binding.fab.setOnClickListener{
                    fragment.dispatchClick(floatingButton)
                }
                val version=fragment.appVersion
                val bottomBarConfig = version?.featuresData?.bottomBarConfig
                val bottomBarType= bottomBarConfig?.bottomBar ?: ""
                val layoutParams: ViewGroup.MarginLayoutParams = fragment.binding.fab.layoutParams as ViewGroup.MarginLayoutParams
                 // Rounded floating bar on a primary screen: large bar height plus 10 pixels.
                 // Default bar on a primary screen: 16dp. Everything else: 40dp. getDimension
                 // returns pixels, so a 56-pixel bar gives a 66-pixel margin.
                 layoutParams.bottomMargin=
                    if(BottomBarStyle.fromValue(bottomBarType) == BottomBarStyle.ROUNDED_FLOATING && fragment.screenType == ScreenType.PRIMARY)
                        (fragment.resources.getDimension(R.dimen.bottom_bar_height_large) +10).toInt()
            else if(BottomBarStyle.fromValue(bottomBarType) == BottomBarStyle.DEFAULT && fragment.screenType == ScreenType.PRIMARY)
                        (fragment.resources.getDimension(R.dimen.padding_16dp)).toInt()
            else (fragment.resources.getDimension(R.dimen.padding_40dp)).toInt()

                // Only a non-empty color is applied, and parseColor throws on a malformed one.
                if (response.settings?.background?.color?.isNotEmpty() == true) {
                    val customColor = response.settings.background!!.color
                    val color = Color.parseColor(customColor)
                    fragment.binding.swipeRefresh.setBackgroundColor(color)
                }
                val screenWidth = fragment.resources.displayMetrics.widthPixels
                // The width ratio is scaled by the screen width, so 0.5 on a 1080-pixel screen
                // gives 540. Without a ratio, -1 is passed.
                val imageWidth: Int = if (response.settings?.background?.widthRatio != null) response.settings.background!!.widthRatio?.times(screenWidth)!!.toInt() else -1

                // Pull-to-refresh follows the layout's disablePullRefresh flag read above.
                fragment.binding.swipeRefresh.isEnabled = !fragment.isRefreshBlocked
                // The background image is requested at a square size of imageWidth by imageWidth
                // and delivered to HeaderImageTarget with kind 1.
                Glide.with(fragment)
                    .asDrawable()
                    .load(response.settings?.background?.image)
                    .apply(RequestOptions().override(imageWidth, imageWidth))
                    .into(HeaderImageTarget(fragment, 1))
            }
        }
    }
}
