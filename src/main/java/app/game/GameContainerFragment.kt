/*
 * Hosts the game screen: it inflates a tab strip and a pager, themes the tabs from the stored
 * AppVersion, and fills the pager with a play tab and a leaderboard tab. onCreateView must run
 * first because it assigns the lateinit binding that onViewCreated then reads. onViewCreated also
 * needs dataStoreManager injected, since it blocks on the repository flow to get the theme.
 * onResume runs on every return to the screen and tells the optional top-bar handler which style
 * to show.
 */
package app.game

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.base.BaseFragment
import app.binding.ItemOptionBinding
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.DiscountFilter
import app.core2.ScreenType
import app.core2.TabItem
import kotlinx.coroutines.runBlocking as runInBlocking
import androidx.core.graphics.ColorUtils
import app.loyalty.store.LoyaltyCardRepository
import app.main.actions.TopBarStateHandler
import app.views.ViewFinder as ViewBindingUtils
import com.google.android.material.tabs.TabLayout
import com.paytronix.parkers.R
import com.torlarel.app.customView.LockableViewPager
import com.torlarel.app.model.AppVersion
import javax.inject.Inject
import kotlin.coroutines.EmptyCoroutineContext

class GameContainerFragment(val topBarClickListener: TopBarStateHandler? = null): BaseFragment(6) {
    lateinit var binding: ItemOptionBinding
    @Inject
    lateinit var dataStoreManager: LoyaltyCardRepository

    /**
     * Passed as the play tab's TabItem value, while the leaderboard tab gets 0.
     */
    val PLAY_TAB_INDEX = 1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout and bind its views
        val view = inflater.inflate(R.layout.fragment_game_container, container, false)

        // Look up each required view; a missing one fails with its resource name
        var missingId = R.id.gamePager
        // missingId is moved forward before each lookup, so the exception names the first absent
        // view; for example, a layout without gameTabs fails with the gameTabs resource name.
        val gamePager = ViewBindingUtils.findChildViewById(view, R.id.gamePager) as LockableViewPager?
        if (gamePager != null) {
            missingId = R.id.gameTabs
            val gameTabs = ViewBindingUtils.findChildViewById(view, R.id.gameTabs) as TabLayout?
            if (gameTabs != null) {
                missingId = R.id.gameTabsContainer
                val gameTabsContainer = ViewBindingUtils.findChildViewById(view, R.id.gameTabsContainer) as FrameLayout?
                if (gameTabsContainer != null) {
                    // The layout's root must be a LinearLayout, otherwise this cast throws.
                    val root = view as LinearLayout
                    binding = ItemOptionBinding(
                        root,  // root view
                        gamePager,
                        gameTabs,
                        gameTabsContainer,
                        0
                    )
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
        // requireArguments throws when the fragment has no arguments, and a missing SCREEN_TYPE
        // yields null, which never equals the PRIMARY string and so selects Pushed.
        val screenTypeString = requireArguments().getString("SCREEN_TYPE")
        val screenType = ScreenType.PRIMARY.toString()
        val topBarType: DiscountFilter = if (screenTypeString == screenType) {
            DiscountFilter.Default
        } else {
            DiscountFilter.Pushed
        }
        // With no handler supplied, the top bar is left unchanged.
        topBarClickListener?.updateTopBar(topBarType, AppConfig2.labelText)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Blocks the main thread until appVersionFlow emits its first value, so the theme is known
        // before the tabs are colored.
        val appVersion = runInBlocking(EmptyCoroutineContext) {
            GameConfigLoader(this@GameContainerFragment).load()
        } as AppVersion?
        // 1. Get topBarTheme from appVersion
        val theme = appVersion?.appConfig?.topBarTheme

        // 2. Set background color for tabsContainer and tabs
        val backgroundColor = if (theme == "white") {
            resources.getColor(android.R.color.white)
        } else {
            // Any theme other than white, including a null appVersion, darkens the primary color
            // 15% toward black: #FF0000 becomes #D80000, since each channel is 255 × 0.85 =
            // 216.75, truncated to 216. parseColor throws if primaryColor is not a valid color
            // string.
            ColorUtils.blendARGB(Color.parseColor(AppConfig2.primaryColor), Color.BLACK, 0.15f)
        }

        val textColor = if (theme == "white") {
            Color.parseColor(AppConfig2.primaryColor) // Primary color text on white background
        } else {
            resources.getColor(android.R.color.white) // White text on colored background
        }

        // Apply to container and tabs background
        (binding.tabsContainer as FrameLayout).setBackgroundColor(backgroundColor)
        (binding.tabs as TabLayout).setBackgroundColor(backgroundColor)
        // Set text color for the tabs
        (binding.tabs as TabLayout).setTabTextColors(ColorStateList.valueOf(textColor))

        // Set the indicator color for the selected tab
        (binding.tabs as TabLayout).setSelectedTabIndicatorColor(textColor)

        // Play is added first and leaderboard second, and setupWithViewPager then builds the tab
        // strip from the adapter's pages.
        val config = AppConfig.getConfig()
        val tabs: ArrayList<TabItem> = ArrayList<TabItem>(2)
        tabs.add(TabItem(config.game.playTab, PLAY_TAB_INDEX))
        tabs.add(TabItem(config.game.leaderboardTab, 0))

        // Set up the pager and adapter
        val adapter = GamePagerAdapter(tabs, this, childFragmentManager)
        (binding.pager as LockableViewPager).adapter = adapter
        (binding.pager as LockableViewPager).setPagingEnabled(false)
        val pager = binding.pager as LockableViewPager
        (binding.tabs as TabLayout).setupWithViewPager(pager)
    }


}
