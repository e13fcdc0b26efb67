/*
 * Hosts the home screen: a bottom bar of four tabs, plus routing that turns a HomeTab or a Feature
 * into a tab, a pushed screen, a web view, a modal or a scanner. selectTab, openTab and
 * navigateToFeature decide what to open. showPrimary, pushFragment and
 * replaceFragmentWithTransition then hand the fragment to FragmentTransactionAction, differing
 * only in its last argument (2, 1, 0). A back stack listener keeps the tab paused while anything
 * covers it. State such as subscriptionData, appVersion, seenPreviews and the service is kept here
 * for the screens and callbacks it builds.
 */
package com.torlarel.app.activity

import app.binding.DiscountListBinding
import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import app.carwash2.CarWashFragment
import app.core2.ActionType
import app.core2.AppConfig
import app.core2.AppConfig2
import app.core2.Dialogs
import app.core2.HomeTab
import app.core2.ScreenType
import app.core2.TransitionType
import app.discounts.DiscountListFragment
import app.game.GameContainerFragment
import app.inbox.InboxFragment
import app.location.LocationManager
import app.login.flow.InjectingActivity
import app.login.flow.NetworkWatcher
import app.loyalty.store.LoyaltyCardRepository
import app.main.actions.DiscountFeedListener
import app.main.actions.FeatureClickHandler
import app.main.actions.FragmentTransactionAction
import app.main.actions.MainActivityCallbacks
import app.main.actions.LoyaltyNavigator
import app.main.actions.ModalLoaderCoroutine
import app.main.actions.RedeemDialogCoroutine
import app.main.actions.RedeemCallback
import app.main.actions.PermissionResultCallback
import app.main.actions.SubscriptionCoroutine
import app.main.actions.TopBarStateHandler
import app.main.actions.enterBackground
import app.main.actions.terminate
import app.ordering.ui.OrderFragment
import app.ordering.ui.OrderItemFragment
import app.network.RtService
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.gms.internal.measurement.U1_2
import com.google.gson.Gson
import com.paytronix.parkers.R
import com.torlarel.app.feed.model.PostModalResponse
import com.torlarel.app.fragment.AboutFragment
import com.torlarel.app.fragment.AboutFragment2
import com.torlarel.app.fragment.EditAccountFragment
import com.torlarel.app.fragment.LoyaltyCardContainerFragment
import com.torlarel.app.fragment.LoyaltyContainerFragment
import com.torlarel.app.fragment.MenuFragment
import com.torlarel.app.fragment.RTWebViewFragment
import com.torlarel.app.fragment.RouteNavigationListener
import com.torlarel.app.fragment.ShareFragment
import com.torlarel.app.login.LoginSignUpActivity
import com.torlarel.app.model.AppVersion
import com.torlarel.app.model.DiscountData
import com.torlarel.app.model.DiscountsFeedResponse
import com.torlarel.app.model.Feature
import com.torlarel.app.model.RouteInfo
import com.torlarel.app.model.SpecialPreviewData
import com.torlarel.app.model.SubscriptionData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The app's home, opened by the splash and by login. Tabs fill the primary container, pushed
 * screens the secondary one (with a back stack entry each), and flows such as scanning or modals
 * the full-screen container above both.
 */
class MainActivity : InjectingActivity(1), RouteNavigationListener {
    /**
     * Read in onCreate and openDiscount without a check, so it must be set before onCreate reaches
     * the permission check; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var locationManager: LocationManager
    /**
     * May stay unset; initRtService and apiService create one on first use instead.
     */
    lateinit var rtService: RtService
    lateinit var dataStoreManager: LoyaltyCardRepository
    /**
     * Set at the top of onCreate; hideOfflineFrameLayout reads it.
     */
    lateinit var binding: Binding
    lateinit var permissionLauncher: ActivityResultLauncher<String>
    private lateinit var notificationLauncher: ActivityResultLauncher<String>

    @JvmField
    var progressDialog: Dialog? = null

    @JvmField
    var subscriptionData: SubscriptionData? = null
    /**
     * Parsed in onCreate from the saved appversiondata JSON; null when nothing is saved, in which
     * case the home tab opens with no page feature.
     */
    var appVersion: AppVersion? = null
    /**
     * Set by openDiscount for both redeem modules and discounts, before either path starts.
     */
    var selectedDiscount: DiscountData? = null
    /**
     * Backing value of messageCount, starting at 0.
     */
    var inboxCount = 0

    /** The inbox's unread count, as the inbox screen reports it; the top bar shows it. */
    var messageCount: Int
        get() = inboxCount
        set(value) {
            inboxCount = value
        }

    /** Previews the user has dismissed for this session; they are not shown again. */
    val seenPreviews = mutableListOf<SpecialPreviewData>()
    /**
     * Null until onCreate builds the bar; until then selectTab opens tabs directly instead of
     * through the bar.
     */
    var bottomNavigationView: BottomNavigationView? = null
    var fluidBottomNavigation: View? = null
    /**
     * A main-thread handler, handed out by fragmentQueue for posting work.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The same instance registered in onCreate must be passed to unregister in onDestroy.
     */
    private val networkWatcher = NetworkWatcher(this, 2)

    /** Views of activity_main; the top bar is its toolbar. */
    inner class Binding(val root: CoordinatorLayout) {
        // Each lookup runs when Binding is constructed; requireViewById throws if activity_main
        // lacks the id, so a missing view fails in onCreate rather than later.
        val container: View = ViewCompat.requireViewById(root, R.id.container)
        val topSpacer: View = ViewCompat.requireViewById(root, R.id.topSpacer)
        val offlineFrameLayout: View = ViewCompat.requireViewById(root, R.id.offlineFrameLayout)
        val toolbarBinding: Any? = DiscountListBinding.bind(ViewCompat.requireViewById(root, R.id.toolbar))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent, so the root's own layout_ attributes are not applied as layout
        // params; setContentView then supplies its defaults.
        binding = Binding(layoutInflater.inflate(R.layout.activity_main, null) as CoordinatorLayout)
        setContentView(binding.root)
        progressDialog = Dialogs.createLoaderDialog(this, false)
        // Null when the key is absent; a stored value that Gson cannot parse as AppVersion throws
        // here.
        appVersion = AppConfig.prefs.getString("appversiondata", null)
            ?.let { Gson().fromJson(it, AppVersion::class.java) }
        val locationResult = PermissionResultCallback(this, 1)
        // Both launchers are registered here because registerForActivityResult must be called
        // before the activity is started; each hands its boolean grant result to its own
        // PermissionResultCallback.
        permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            locationResult.onActivityResult(it)
        }
        val notificationResult = PermissionResultCallback(this, 0)
        notificationLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
            notificationResult.onActivityResult(it)
        }
        val nav = ViewCompat.requireViewById<BottomNavigationView>(binding.root, R.id.bottomNavigationView)
        // The item id is tab.getId(), while the listener below maps it back with
        // HomeTab.entries[item.itemId], so this only works while getId() equals the tab's ordinal.
        // The order argument is also the ordinal, so items sort by enum order, not by their
        // position in BOTTOM_TABS.
        for (tab in BOTTOM_TABS) nav.menu.add(0, tab.getId(), tab.ordinal, TAB_TITLES.getValue(tab)).setIcon(TAB_ICONS.getValue(tab))
        nav.setOnItemSelectedListener { item ->
            openTab(HomeTab.entries[item.itemId])
            // Returning true keeps the tapped item shown as selected.
            true
        }
        bottomNavigationView = nav
        // A pushed screen covers the tab under it, which pauses; once none is left, the tab resumes (and sets its top bar
        // again) and the bottom bar that a redeem area's details hid (DispatchClickListener kind 23) shows again.
        supportFragmentManager.addOnBackStackChangedListener {
            // Before any tab exists there is nothing to pause, so the listener does nothing.
            val tab = supportFragmentManager.findFragmentById(R.id.primary_fragment_container) ?: return@addOnBackStackChangedListener
            val covered = listOf(R.id.secondary_fragment_container, R.id.full_screen_container).any { supportFragmentManager.findFragmentById(it) != null }
            // The cap is set in a new transaction on every back stack change, so it follows each
            // push and pop; for example, popping the last pushed screen raises the tab from
            // STARTED to RESUMED.
            supportFragmentManager.beginTransaction().setMaxLifecycle(tab, if (covered) Lifecycle.State.STARTED else Lifecycle.State.RESUMED).commit()
            if (!covered) MainActivityCallbacks(this, 23).setLoading(false)
        }
        getSystemService(ConnectivityManager::class.java)?.registerDefaultNetworkCallback(networkWatcher)
        // On recreation the fragment manager restores the fragments itself, so the home tab and
        // the notification route are opened only on first creation.
        if (savedInstanceState == null) {
            // With the bar present, this goes through selectedItemId and the listener set above.
            selectTab(HomeTab.HOME_DISCOUNT)
            // A tapped push notification names the screen it leads to.
            intent.getStringExtra("fcm_route")?.let {
                // The route opens as a pushed screen over the home tab just selected.
                navigateToFeature(Feature(it, intent.getStringExtra("fcm_route_type")), ScreenType.SECONDARY)
            }
        }
        // Location updates start at once when the permission is already granted; otherwise the
        // request's result goes to locationResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.startLocationUpdates()
        } else {
            permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request.
        if (Build.VERSION.SDK_INT >= 33 &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, including when another activity covers this one, in the activity's
        // own scope.
        lifecycleScope.launch { enterBackground() }
    }

    override fun onDestroy() {
        getSystemService(ConnectivityManager::class.java)?.unregisterNetworkCallback(networkWatcher)
        // The activity's own scope ends here, so the report runs on its own.
        if (isFinishing) CoroutineScope(Dispatchers.IO).launch { terminate() }
        super.onDestroy()
    }

    /** The injected service, or a new one when injection has not run. */
    fun initRtService(): RtService {
        // Later calls return this same instance.
        if (!::rtService.isInitialized) rtService = RtService()
        return rtService
    }

    /**
     * Goes through initRtService on every read, so it never reads an unset property.
     */
    val apiService: RtService
        get() = initRtService()

    fun fragmentQueue(): Handler = handler

    /**
     * Returns a new runner on each call; the runner holds no state of its own.
     */
    fun getTransitionRunner(): TransitionRunner = TransitionRunner()

    /** Runs a task once the fragment transactions already asked for have been carried out. */
    inner class TransitionRunner {
        fun run(task: () -> Any?) {
            // Commits run asynchronously; executing them first lets the task see the fragments
            // just added or removed.
            supportFragmentManager.executePendingTransactions()
            task()
        }
    }

    /**
     * Throws NullPointerException if called before onCreate has opened a tab.
     */
    fun getPrimaryFragment(): Fragment = supportFragmentManager.findFragmentById(R.id.primary_fragment_container)!!

    fun getSecondaryFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.secondary_fragment_container)

    /**
     * Looks in the secondary container first, then the primary one, for the tag
     * discount_main_fragment. Pages pushed by navigateToFeature use discount_page_fragment, so
     * they are never returned.
     */
    private fun homeFeed(): DiscountListFragment? =
        listOf(getSecondaryFragment(), supportFragmentManager.findFragmentById(R.id.primary_fragment_container))
            .firstOrNull { it?.tag == "discount_main_fragment" } as? DiscountListFragment

    /** Selects a bottom tab, which opens it; a screen that has no tab opens directly. */
    fun selectTab(tab: HomeTab) {
        val nav = bottomNavigationView
        // For example, MENU is in BOTTOM_TABS and goes through the bar, which checks its item.
        // SUPPORT is not, so it opens via openTab and leaves the checked item as it was.
        if (nav != null && tab in BOTTOM_TABS) nav.selectedItemId = tab.getId() else openTab(tab)
    }

    /** routeData is the opening route's extra data, which the order screens read as their argument. */
    fun openTab(tab: HomeTab, routeData: String? = null) {
        // One handler per call, shared by the fragments built in the chosen branch.
        val topBar = TopBarStateHandler(this)
        when (tab) {
            // The home feed gets a PAGE feature for appConfig.homePageId, or null when appVersion
            // or that id is missing.
            HomeTab.HOME_DISCOUNT -> showPrimary(
                DiscountListFragment(DiscountFeedListener(this), topBar, null,
                    appVersion?.appConfig?.homePageId?.let { Feature(it, ActionType.PAGE.routeType) }, ScreenType.PRIMARY),
                "discount_main_fragment"
            )
            HomeTab.POINT_REWARD -> showPrimary(LoyaltyContainerFragment().also {
                it.pageListener = LoyaltyNavigator(this)
                it.screenListener = topBar
            }, "point_reward_fragment")
            HomeTab.CAR_WASH -> {
                // Packages are loaded first; the coroutine selects this tab again once they are in.
                if (subscriptionData == null) {
                    lifecycleScope.launch { SubscriptionCoroutine(this@MainActivity).load() }
                    return
                }
                showPrimary(CarWashFragment().also {
                    it.subscription = subscriptionData
                    it.controller = topBar
                    it.cardType = ScreenType.PRIMARY
                    it.navigation = U1_2(0, this, topBar, false)
                }, "carwash_fragment")
            }
            HomeTab.MENU -> showPrimary(MenuFragment().also {
                it.toolbarListener = topBar
                it.navigationListener = MainActivityCallbacks(this, 4)
            }, "menu_fragment")
            HomeTab.STORE_DIRECTORY -> DiscountFeedListener(this).openStoreDirectory("")
            HomeTab.SUPPORT -> pushFragment(AboutFragment().also {
                it.pageListener = topBar
                it.navigator = apiService
                it.analytics = MainActivityCallbacks(this, 4)
                it.pageType = ScreenType.SECONDARY
                it.webViewListener = this
            }, "support_fragment", TransitionType.SlideIn)
            HomeTab.SHARE -> pushFragment(ShareFragment(null, topBar, null, ScreenType.SECONDARY), "share_fragment", TransitionType.SlideUp)
            HomeTab.GAME -> pushFragment(GameContainerFragment(topBar).also {
                it.arguments = Bundle().apply { putString("SCREEN_TYPE", ScreenType.SECONDARY.toString()) }
            }, "game_fragment", TransitionType.SlideIn)
            // The card's manage screen over the manage data the Rewards tab asked for; until its answer has come, nothing opens.
            HomeTab.LOYALTY_MANAGE -> pushFragment(LoyaltyCardContainerFragment().also {
                it.toolbarListener = topBar
                it.navigationMode = ScreenType.SECONDARY
                // This return leaves openTab itself, since also is inline, so pushFragment is
                // never called when the Rewards data is missing.
                it.rewardsCardsData = (supportFragmentManager.findFragmentByTag("point_reward_fragment") as? LoyaltyContainerFragment)?.rewardsCardsData ?: return
            }, "loyalty_manage_fragment", TransitionType.SlideIn)
            HomeTab.LOYALTY_MANAGE_EDIT_ACCOUNT -> pushFragment(EditAccountFragment(), "edit_account_fragment", TransitionType.SlideIn)
            HomeTab.SETTING -> showPrimary(AboutFragment2().also {
                it.topBarStateHandler = topBar
                it.rtService = apiService
                it.fragmentHelper = MainActivityCallbacks(this, 4)
                it.webViewListener = this
            }, "setting_fragment")
            HomeTab.INBOX -> pushFragment(InboxFragment().also {
                it.tracker = topBar
                it.host = app.host.MainActivityHost(this)
            }, "inbox_fragment", TransitionType.SlideIn)
            HomeTab.CONTACTS -> pushFragment(app.contacts.ContactsListFragment(topBar).also {
                it.arguments = Bundle().apply { putString("SCREEN_TYPE", ScreenType.SECONDARY.toString()) }
            }, "contacts_fragment", TransitionType.SlideIn)
            // Unlike the other pushed screens, this goes through replaceFragmentWithTransition;
            // its opener view model is null unless the secondary screen is a
            // StoreNavigationMapFragment.
            HomeTab.STORE_FILTERS -> replaceFragmentWithTransition(
                app.carwash3.ActionType().also {
                    it.dataStoreManager = dataStoreManager
                    it.openerViewModel = (getSecondaryFragment() as? app.carwash3.StoreNavigationMapFragment)?.viewModel
                }, "store_filters_fragment", TransitionType.SlideUp
            )
            HomeTab.ORDER_ITEM -> pushFragment(OrderItemFragment(topBar).also { it.arguments = routeArguments(routeData) },
                "order_item_fragment", TransitionType.SlideIn)
            HomeTab.ORDER_BASKET, HomeTab.ORDER_RECEIPT -> pushFragment(OrderFragment(topBar).also {
                // Basket and receipt share one fragment and tag, and only isReceipt tells them
                // apart; for example, ORDER_RECEIPT puts true.
                it.arguments = routeArguments(routeData).apply { putBoolean("isReceipt", tab == HomeTab.ORDER_RECEIPT) }
            }, "order_fragment", TransitionType.SlideIn)
            HomeTab.CLIPS -> pushFragment(app.clips.ui.HiltHostFragment(topBar).also { it.arguments = routeArguments(routeData) },
                "clips", TransitionType.SlideIn)
            HomeTab.CREATOR_FLOW -> pushFragment(app.clips.ui.ClipUploadFragment(topBar), "creator_flow_fragment", TransitionType.SlideIn)
            HomeTab.STORE_NAV_ROUTE_PLANNER -> pushFragment(app.carwash3.StoreNavigationMapFragment(topBar).also { it.arguments = routeArguments(routeData) },
                "store_nav_route_planner_fragment", TransitionType.SlideIn)
            // A store's store_info route: the contact sheet of the store the feed in front is for.
            HomeTab.STORE_MODAL -> DiscountFeedListener(this).fragment?.viewModel?.store?.value?.let { store ->
                com.torlarel.app.fragment.BusinessContactSheet().also {
                    it.store = store
                    it.locationTracker = locationManager
                }.show(supportFragmentManager, "store_modal_fragment")
            }
            else -> {}
        }
    }

    /**
     * Arguments for the secondary route screens; route_additional_data is stored even when it is
     * null.
     */
    private fun routeArguments(routeData: String?) = Bundle().apply {
        putString("SCREEN_TYPE", ScreenType.SECONDARY.toString())
        putString("route_additional_data", routeData)
    }

    private fun showPrimary(fragment: Fragment, tag: String) {
        // Replaces any arguments the caller set, so tab fragments get SCREEN_TYPE PRIMARY and
        // nothing else.
        fragment.arguments = Bundle().apply { putString("SCREEN_TYPE", ScreenType.PRIMARY.toString()) }
        FragmentTransactionAction(this, TransitionType.SlideIn, fragment, tag, 2).invoke()
    }

    fun openMenu() = selectTab(HomeTab.MENU)

    fun navigateTo(tab: HomeTab) = selectTab(tab)

    /**
     * Opens what a feature names: a view key opens its screen, a page its feed, a website a web
     * view, a modal its modal and a scanner its scanner. Pages open as a tab only when asked for PRIMARY.
     */
    fun navigateToFeature(feature: Feature?, screenType: ScreenType?) {
        // A null feature is a no-op, which lets refresh pass its feature through unchecked.
        if (feature == null) return
        when (feature.routeType) {
            ActionType.VIEW.routeType -> AppConfig2.parseRoute(feature.route)?.let {
                // With extra data the tab opens directly so the data reaches it, because selectTab
                // takes only the tab and also moves the bar's checked item.
                if (feature.routeAdditionalData != null) openTab(it, feature.routeAdditionalData) else selectTab(it)
            }
            ActionType.PAGE.routeType -> {
                // A null screen type opens the page as a pushed screen.
                val type = screenType ?: ScreenType.SECONDARY
                val page = DiscountListFragment(DiscountFeedListener(this), TopBarStateHandler(this), null, feature, type)
                page.arguments = Bundle().apply { putString("SCREEN_TYPE", type.toString()) }
                if (type == ScreenType.PRIMARY) {
                    // Replaces the tab under the discount_main_fragment tag, so homeFeed finds it;
                    // the bar's checked item is not changed.
                    FragmentTransactionAction(this, TransitionType.SlideIn, page, "discount_main_fragment", 2).invoke()
                } else {
                    pushFragment(page, "discount_page_fragment", TransitionType.SlideIn)
                }
            }
            ActionType.WEBSITE.routeType -> pushFragment(RTWebViewFragment().apply {
                url = feature.route
                title = feature.title ?: ""
                routeListener = this@MainActivity
            }, "webview_fragment", TransitionType.SlideUp)
            ActionType.MODAL.routeType -> lifecycleScope.launch {
                ModalLoaderCoroutine(this@MainActivity, feature.route).load()
            }
            // A scanner's route is its id: its screen (ScanBarcodeCoroutine) is the scanner's own.
            ActionType.SCANNER.routeType -> DiscountFeedListener(this).onScanComplete(feature.route.orEmpty())
            else -> {}
        }
    }

    fun openFeature(feature: Feature?, screenType: ScreenType?) = navigateToFeature(feature, screenType)

    /**
     * An offer redeemed from the feed (its row, its details, a swipe): a redeem module shows the redeem dialog of the
     * code its route gives; a discount is redeemed at once, and its redeem screen follows ([RedeemCallback]).
     */
    fun openDiscount(feedItem: DiscountsFeedResponse.FeedItem, route: String?) {
        // Stored before branching, so it is set on both paths.
        selectedDiscount = feedItem.discountData
        if (feedItem.type == "redeem_module") {
            // route is required here: a null route throws NullPointerException before the dialog
            // loads.
            lifecycleScope.launch { RedeemDialogCoroutine(this@MainActivity, route!!).redeem() }
            return
        }
        progressDialog?.show()
        val discount = feedItem.discountData
        val lat = locationManager.latitude()
        val lng = locationManager.longitude()
        // The range check uses Float coordinates while the request sends the Double values as
        // text, so the check runs at Float precision of about seven significant digits while the
        // server gets every digit.
        val inRange = if (discount.isRedeemableGeo(lat.toFloat(), lng.toFloat())) 1 else 0
        apiService.rtService.redeemDiscount(discount.id, AppConfig2.store.id, lat.toString(), lng.toString(), inRange, 1)
            .enqueue(RedeemCallback(this, feedItem, null))
    }

    /** Screens kept in the login flow, such as "deleteAccount", open there by name. */
    fun openScreen(name: String) {
        // The name travels as the screen extra of a new LoginSignUpActivity.
        startActivity(Intent(this, LoginSignUpActivity::class.java).putExtra("screen", name))
    }

    fun pushFragment(fragment: Fragment, tag: String?, transitionType: TransitionType) {
        FragmentTransactionAction(this, transitionType, fragment, tag, 1).invoke()
    }

    fun replaceFragmentWithTransition(fragment: Fragment, tag: String?, transitionType: TransitionType) {
        FragmentTransactionAction(this, transitionType, fragment, tag, 0).invoke()
    }

    fun refreshDiscountFragment() {
        // Does nothing when no home feed is found in either container.
        homeFeed()?.onRefresh()
    }

    fun handlePostModalResponse(response: PostModalResponse) {
        if (response.isValidRoute) navigateToFeature(Feature(response), ScreenType.SECONDARY)
    }

    /** Records whether the item is clipped and shows it in the home feed, animated if asked. */
    fun updateClipStatus(status: Boolean, feedItem: DiscountsFeedResponse.FeedItem, showAnimation: Boolean) {
        // Changes the feed item in place, so every holder of this object sees the new state.
        feedItem.discountData.settings.interactive_set = status
        homeFeed()?.updateFeedItem(feedItem, showAnimation)
        // An offer's details screen shows the new status (its add button, the animation).
        androidx.lifecycle.ViewModelProvider(this)[viewmodel.ViewModelHolder::class.java].offerStatus.value =
            com.torlarel.app.model.OfferClipStatus(status, feedItem.discountData.settings.interactive_disabled,
                feedItem.discountData.animation?.url.takeIf { showAnimation })
    }

    fun onLocationPermissionGranted() = refreshDiscountFragment()

    fun hideOfflineFrameLayout() {
        binding.offlineFrameLayout.visibility = View.GONE
    }

    /** Shows the first preview in the queue that was not dismissed this session. */
    private fun showPreview(queue: MutableList<SpecialPreviewData>) {
        // Removes dismissed previews from the caller's own list, so the queue that
        // FeatureClickHandler receives no longer holds them.
        queue.removeAll { it in seenPreviews }
        // An empty queue after the filter shows nothing.
        val data = queue.firstOrNull() ?: return
        Dialogs.showConfirmDialog(data.title, data.copy, this, FeatureClickHandler(data, this, queue))
    }

    fun showNextPreview(queue: MutableList<SpecialPreviewData>) {
        // Drops the head, which is the preview showPreview just displayed; for example, [B, C]
        // showing B becomes [C] and C is shown. An empty list throws IndexOutOfBoundsException.
        queue.removeAt(0)
        showPreview(queue)
    }

    override fun openRoute(route: RouteInfo?) {
        if (route != null) navigateToFeature(Feature(route), ScreenType.SECONDARY)
    }

    /**
     * A web link becomes a WEBSITE feature with no title, so the web view gets an empty title.
     */
    override fun openUrl(url: String?) = navigateToFeature(Feature(url, ActionType.WEBSITE.routeType), ScreenType.SECONDARY)

    /**
     * Closing goes through the back dispatcher, so it pops like the back button.
     */
    override fun onClose() = onBackPressedDispatcher.onBackPressed()

    override fun onRetry() = refresh(this, null)

    companion object {
        const val PLACEHOLDER_ZERO = 0
        // Tabs shown in the bottom bar; every entry needs a title and an icon below, since
        // getValue throws NoSuchElementException for a missing key.
        private val BOTTOM_TABS = listOf(HomeTab.HOME_DISCOUNT, HomeTab.POINT_REWARD, HomeTab.CAR_WASH, HomeTab.MENU)
        private val TAB_TITLES = mapOf(
            HomeTab.HOME_DISCOUNT to "Home", HomeTab.POINT_REWARD to "Rewards",
            HomeTab.CAR_WASH to "Car Wash", HomeTab.MENU to "Menu"
        )
        private val TAB_ICONS = mapOf(
            HomeTab.HOME_DISCOUNT to R.drawable.ic_tab_home, HomeTab.POINT_REWARD to R.drawable.ic_tab_rewards,
            HomeTab.CAR_WASH to R.drawable.ic_tab_car_wash, HomeTab.MENU to R.drawable.ic_tab_menu
        )

        @JvmStatic
        fun getTopBarStateHandler(activity: MainActivity) = TopBarStateHandler(activity)

        @JvmStatic
        fun applyTransitionAnimation(transaction: FragmentTransaction, type: TransitionType) {
            when (type) {
                TransitionType.SlideIn -> transaction.setCustomAnimations(
                    R.anim.activity_slidein_left, R.anim.activity_slideout_left,
                    R.anim.activity_slidein_right, R.anim.activity_slideout_right
                )
                TransitionType.SlideUp -> transaction.setCustomAnimations(
                    R.anim.activity_slidein_up, R.anim.activity_slideout_up,
                    R.anim.activity_slidein_down, R.anim.activity_slideout_down
                )
                // The screen below stays in place while the new one slides over it.
                TransitionType.SlideUp_Hold -> transaction.setCustomAnimations(
                    R.anim.activity_slidein_up, 0, 0, R.anim.activity_slideout_down
                )
            }
        }

        /** Clears every pushed screen and reopens home, then the feature if one is given. */
        @JvmStatic
        fun refresh(activity: MainActivity, feature: Feature?) {
            // popBackStack is queued, not run at once, so the pops are carried out in order with
            // the transactions that follow.
            activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            // Checks the home item directly rather than setting selectedItemId, so the bar's
            // listener does not open the tab a second time.
            activity.bottomNavigationView?.menu?.findItem(HomeTab.HOME_DISCOUNT.getId())?.isChecked = true
            activity.openTab(HomeTab.HOME_DISCOUNT)
            activity.navigateToFeature(feature, ScreenType.SECONDARY)
        }

        @JvmStatic
        fun updateClipStatus(activity: MainActivity, status: Boolean, feedItem: DiscountsFeedResponse.FeedItem, showAnimation: Boolean) =
            activity.updateClipStatus(status, feedItem, showAnimation)

        /** A redeemed discount leaves the feed the next time it loads, so the feed reloads now. */
        @JvmStatic
        fun markDiscountRedeemed(activity: MainActivity, discountId: String) {
            // Reloads whichever home feed homeFeed finds; with none, nothing happens.
            activity.homeFeed()?.onRefresh()
        }

        /** Specials arrive as plain JSON objects and are shown one by one. */
        @JvmStatic
        fun showSpecialPreview(activity: MainActivity, specials: List<Any>) {
            val gson = Gson()
            // A fresh mutable list, since showPreview removes entries from it; each element goes
            // through a JSON tree, so any object whose fields match SpecialPreviewData is
            // converted.
            activity.showPreview(specials.mapTo(mutableListOf()) {
                gson.fromJson(gson.toJsonTree(it), SpecialPreviewData::class.java)
            })
        }
    }
}
