package com.torlarel.app.fragment

import app.main.actions.LoyaltyNavigator
import app.main.actions.TopBarStateHandler
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.paytronix.parkers.R
import com.torlarel.app.customView.LockableViewPager
import com.torlarel.app.listItem.RewardStatsItem
import app.core2.AppConfig
import app.core2.DiscountFilter
import app.core2.ScreenType
import app.core2.TabItem
import app.core2.AppConfig2 as ThemeConfig
import app.game.GamePagerAdapter
import app.ui.listeners.ActionClickListener
import app.listing.RewardsListAdapter
import app.location.LocationManager
import app.network.RtService
import app.callbacks2.SessionDispatcher
import app.survey.ui.SurveyPageListener
import java.util.ArrayList
import java.util.Objects
import androidx.core.view.ViewCompat
import app.loyalty.store.LoyaltyCardRepository
import javax.inject.Inject

/**
 * Hosts the loyalty tab pager. Tabs come from the loyalty type and support nav config, and the
 * window runs at full brightness while the view exists.
 */
open class LoyaltyContainerFragment : BaseFragment(13) {
    var tabType: ScreenType? = null
    @JvmField
    var statsItem: RewardStatsItem? = null
    var initialTabType: Int = 0
    var viewPager: LockableViewPager? = null
    lateinit var tabLayout: TabLayout
    var screenListener: TopBarStateHandler? = null
    @JvmField
    var pageListener: LoyaltyNavigator? = null
    /**
     * -1 is the window default, BRIGHTNESS_OVERRIDE_NONE. onCreateView replaces it with the
     * window's current value.
     */
    @JvmField var savedBrightness: Float = -1.0f
    var dataHelper: LocationManager? = null
    /** The rewards tab's list adapter, stored by the pager adapter as it builds that tab. */
    @JvmField
    var rewardsAdapter: RewardsListAdapter? = null
    /** The Paytronix manage data (cards and their edit page), once its request answers. */
    var rewardsCardsData: com.torlarel.app.model.PaytronixRewardsCardsData<com.torlarel.app.model.Card>? = null
    @Inject
    var serviceHolder: RtService? = null
    /** The loyalty data store the card tab reads its config and card from. */
    @Inject
    lateinit var loyaltyData: LoyaltyCardRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_loyalty_container, container, false)

        tabLayout = ViewCompat.requireViewById(view, R.id.tabs)

        val tabsContainer = view.findViewById<FrameLayout>(R.id.tabs_container)!!

        val appConfig = AppConfig.getConfig()
        // Objects.equals is null-safe, so a missing top bar theme counts as not white. Only the
        // exact, case-sensitive "white" selects the white theme.
        val isWhiteTheme = Objects.equals(appConfig.topBarTheme, "white")

        // Determine background and foreground colors based on theme
        val bgColor: Int
        val topBarColor: Int
        if (isWhiteTheme) {
            // White theme: white background, RT_GENERAL_TEXT icons/text, primary color indicator
            bgColor = resources.getColor(android.R.color.white)
            topBarColor = resources.getColor(R.color.RT_GENERAL_TEXT)
        } else {
            // Default theme: primary color background, white icons/text, white indicator
            bgColor = Color.parseColor(ThemeConfig.primaryColor)
            topBarColor = resources.getColor(android.R.color.white)
        }

        // Color for the tab text and the selected-tab indicator
        val indicatorColor = if (isWhiteTheme) Color.parseColor(ThemeConfig.primaryColor) else resources.getColor(android.R.color.white)

        tabsContainer.setBackgroundColor(bgColor)
        tabLayout.setTabTextColors(ColorStateList.valueOf(indicatorColor))
        tabLayout.setSelectedTabIndicatorColor(indicatorColor)

        viewPager = view.findViewById(R.id.view_pager)
        statsItem = view.findViewById(R.id.stats)

        statsItem!!.bind(ThemeConfig.headerData!!.getSubHeader(), SessionDispatcher(this, 2))

        val statsContainer = view.findViewById<LinearLayout>(R.id.statsContainer)!!
        statsContainer.setBackgroundColor(bgColor)

        val backButton = view.findViewById<ImageView>(R.id.iv_back)!!
        backButton.setColorFilter(topBarColor)

        // Show back button only for secondary-type screens
        if (tabType === ScreenType.SECONDARY) {
            backButton.visibility = View.VISIBLE
            backButton.setOnClickListener(ActionClickListener(this, 26))
        }

        // Build tab list based on loyalty type and support nav config
        val featuresData = AppConfig.getVersion().getFeaturesData()
        val supportNav = AppConfig.getLoyaltyConfig()!!
        // 2 is only the starting capacity; the list grows as tabs are added. Add order here is tab
        // order.
        val tabList = ArrayList<TabItem>(2)

        // Cards tab (if card config exists)
        if (supportNav.getSupportNav().getCard() != null) {
            val entry = TabItem(
                supportNav.getSupportNav().getCard(),
                0 // card tab
            )
            tabList.add(entry)
        }

        // Clubs tab for paytronix_full or kickback (if clubs config exists)
        if ((featuresData.getLoyaltyType().contains("paytronix_full") || featuresData.getLoyaltyType().equals("kickback", ignoreCase = true))
            && supportNav.getSupportNav().getClubs() != null) {
            val entry = TabItem(
                supportNav.getSupportNav().getClubs(),
                5
            )
            tabList.add(entry)
        }

        // Redeem tab (always present for paytronix)
        if (featuresData.getLoyaltyType().contains("paytronix")) {
            val entry = TabItem(
                supportNav.getSupportNav().getRedeem(),
                1 // redeem tab
            )
            tabList.add(entry)
        }

        // Clubs tab for paytronix (if clubs config exists)
        if (featuresData.getLoyaltyType().contains("paytronix") && supportNav.getSupportNav().getClubs() != null) {
            val entry = TabItem(
                supportNav.getSupportNav().getClubs(),
                2 // clubs tab
            )
            tabList.add(entry)
        }

        // Clubs tab for excentus or fueland (if clubs config exists)
        if ((featuresData.getLoyaltyType().contains("excentus") || featuresData.getLoyaltyType().equals("fueland", ignoreCase = true))
            && supportNav.getSupportNav().getClubs() != null) {
            val entry = TabItem(
                supportNav.getSupportNav().getClubs(),
                1
            )
            tabList.add(entry)
        }

        // Activity tab (always available if activity config exists)
        if (supportNav.getSupportNav().getActivity() != null) {
            val entry = TabItem(
                supportNav.getSupportNav().getActivity(),
                4 // activity tab
            )
            tabList.add(entry)
        }

        // Create and attach adapter
        val adapter = GamePagerAdapter(this, this.getChildFragmentManager(), tabList, 1)
        viewPager!!.setAdapter(adapter)
        viewPager!!.addPageChangeListener(SurveyPageListener(this, 1))
        tabLayout.setupWithViewPager(viewPager)

        // Restore previously selected tab
        if (initialTabType > -1) {
            for (i in tabList.indices) {
                if (tabList[i].type == initialTabType) {
                    viewPager!!.setCurrentItem(i)
                    break
                }
            }
        }

        // Paytronix loyalty also requests the manage data
        if (featuresData.getLoyaltyType().contains("paytronix")) {
            // serviceHolder must be set before the view is created for paytronix types, or !!
            // throws.
            val holder = serviceHolder!!
            val manageCall = holder.rtService.getLoyaltyManage()
            manageCall.enqueue(
                LoyaltyManageCallback(
                    this
                )
            )
        }

        // Maximize screen brightness (saved for restore in onDestroyView)
        val activity = getActivity()!!
        // Reassigning attributes is what applies the new brightness to the window; changing the
        // object alone does not.
        val attrs = activity.window.attributes
        savedBrightness = (attrs.screenBrightness)
        attrs.screenBrightness = 1.0f
        getActivity()!!.window.attributes = attrs

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // With no activity left, the saved brightness is not written back.
        if (getActivity() != null) {
            val activity = requireActivity()
            val attrs = activity.window.attributes
            attrs.screenBrightness = savedBrightness
            requireActivity().window.attributes = attrs
        }
    }

    override fun onResume() {
        super.onResume()
        val screenListener = screenListener
        if (screenListener != null) {
            // Resets the top bar to no filter and an empty title on every resume, only when a
            // screenListener is set.
            screenListener.updateTopBar(DiscountFilter.None, "")
        }
    }
}
