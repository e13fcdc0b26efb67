/*
 * Shows a feed of discount cards in a six-span grid under a themed, collapsible header, refreshed
 * by pull-to-refresh and on every resume. onCreateView reads the app version synchronously to
 * colour the header and decide whether this screen is the home page. onViewCreated builds the
 * adapter and subscribes helper observers to the view model's LiveData streams. Every refresh goes
 * through fetchFeature, which starts the view model's feed load only for page routes and only
 * while no spinner is showing. Row taps are forwarded to feedListener; route openings first
 * disable the back callback, and payment rows start Google Pay, whose result returns through
 * paymentLauncher.
 */
package app.discounts

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.google.android.gms.wallet.contract.TaskResultContracts
import com.google.android.material.internal.ViewUtils
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.paytronix.parkers.R
import com.torlarel.app.customView.CollapsibleToolbar
import com.torlarel.app.customView.RTToolbarNew
import com.torlarel.app.listItem.RewardStatsItem
import com.torlarel.app.model.AppVersion
import com.torlarel.app.dialog.Field
import app.loyalty.store.LoyaltyCardRepository
import com.torlarel.app.model.DiscountsFeedResponse
import com.torlarel.app.model.Feature
import com.torlarel.app.model.Payment
import com.torlarel.app.model.RouteInfo
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import javax.inject.Inject
import com.google.android.play.core.review.ReviewManagerFactory as R5_2
import app.base.BaseFragment
import app.base.CallbackDispatcher as ScreenCallbacks
import app.binding.DiscountListBinding
import app.callback.Dispatcher
import app.callbacks.ResultCallback
import app.clips.ui.SelectorLambda
import app.core2.ActionType
import app.core2.AppConfig
import app.core2.ScreenType
import app.core2.DiscountFilter as TopBarMode
import app.listeners.DiscountSelectionListener
import com.torlarel.app.model.StoreData
import app.googlepay.GooglePayRequestBuilder
import app.location.LocationManager
import app.main.actions.DiscountFeedListener
import app.main.actions.TopBarStateHandler
import app.network.RtService
import app.contacts.ObserverAdapter as FunctionObserver
import app.discounts.FeedCallback as FeedLayoutBinding
import app.discounts.FeedStateHandler as ActivityScreen
import app.contacts.ResultCallback as PaymentResultCallback
import app.routes.RouteHelper
import app.toolbar.ToolbarActionListener
import app.views.ViewClickHandler
import app.discounts.ActionClickListener as DiscountFeedListenerStub

/**
 * RestrictedApi is suppressed because onViewCreated calls ViewUtils.dpToPx from the Material
 * library's internal package.
 */
@SuppressLint("RestrictedApi")
class DiscountListFragment(
    val feedListener: DiscountFeedListener?,
    val topBarHandler: TopBarStateHandler?,
    val dispatcher: Dispatcher?,
    var feature: Feature?,
    val screen_type: ScreenType
) : BaseFragment(5), SwipeRefreshLayout.OnRefreshListener, DiscountSelectionListener {

    lateinit var rewardStatsItem: RewardStatsItem
    lateinit var binding: DiscountListBinding
    lateinit var rtToolbar: RTToolbarNew
    lateinit var adapter: DiscountsFeedAdapter
    /**
     * Scoped to this fragment by viewModels(), so it survives view recreation but not the fragment
     * itself.
     */
    val viewModel: DiscountsViewModel by viewModels()
    var collapsibleToolbar: CollapsibleToolbar? = null
    var appVersion: AppVersion? = null
    var isFeedLoaded: Boolean = false
    var isPendingRefresh: Boolean = false
    var isPaymentPending: Boolean = false
    var isTabSelected: Boolean = false
    /**
     * Added disabled in onViewCreated and disabled again on pause and before any route is opened.
     */
    lateinit var backCallback: OnBackPressedCallback
    var isHomePage = false
    @Inject lateinit var locationManager: LocationManager
    @Inject lateinit var rtService: RtService
    @Inject lateinit var dataStoreManager: LoyaltyCardRepository
    /**
     * Created and given installStateListener in onCreateView; the listener is removed in onStop
     * through unregisterInstallListener.
     */
    lateinit var appUpdateManager: AppUpdateManager
    lateinit var installStateListener: ApmConfigController
    /**
     * While true, onRefresh returns at once, so a pull-to-refresh starts no load.
     */
    var isRefreshBlocked: Boolean = false
    /**
     * Holds the action route of the payment last passed to launchGooglePay, set before the payment
     * sheet loads.
     */
    var actionRoute: String? = null
    lateinit var routeHelper: RouteHelper
    val fragmentRef: DiscountListFragment = this
    val items = mutableListOf<Any>()
    /**
     * Registered in a field initializer, so registration happens while the fragment is
     * constructed, before it is created, as registerForActivityResult requires.
     */
    val paymentLauncher = registerForActivityResult(
        TaskResultContracts.GetPaymentDataResult(),
        PaymentResultCallback(this, 1)
    )

    /**
     * The framework recreates fragments through a no-argument constructor; such an instance has no
     * listeners and a null feature, so fetchFeature loads nothing until feature is set.
     */
    constructor() : this(null, null, null, null, ScreenType.PRIMARY)

    override fun onRefresh() {
        // A pull-to-refresh is ignored while refreshing is blocked
        if (isRefreshBlocked) return
        // The default route is null here; only the feature's own route is passed to the load.
        fetchFeature(feature = feature, null)
    }

    /**
     * These overrides forward row events to feedListener unchanged; with a null listener a tap
     * does nothing.
     */
    override fun openOfferDetails(feedItem: DiscountsFeedResponse.FeedItem) {
        feedListener?.openOfferDetails(feedItem)
    }

    override fun onFeedItemClicked(feedItem: DiscountsFeedResponse.FeedItem, isSelected: Boolean) {
        feedListener?.onFeedItemClicked(feedItem, isSelected)
    }

    override fun openStoreDetail(store: StoreData) {
        feedListener?.openStoreDetail(store)
    }

    override fun openStoreDirectory(id: String) {
        feedListener?.openStoreDirectory(id)
    }

    fun onItemClick(feedItem: DiscountsFeedResponse.FeedItem, state: String?) {
        feedListener?.openFeedRoute(feedItem, state)
    }

    fun launchGooglePay(payment: Payment) {
        // The amount is scaled by GooglePayRequestBuilder.centsPerUnit and rounded to the nearest
        // whole number before the request JSON is built.
        val optional = GooglePayRequestBuilder.paymentDataRequest(
            (payment.amount * GooglePayRequestBuilder.centsPerUnit).roundToLong()
        )
        // An empty Optional means no request could be built, so no payment sheet is shown.
        if (!optional.isPresent) {
            return
        }
        val paymentDataRequestJson = optional.get()
        // Only the first allowed payment method is edited; org.json's getJSONArray and
        // getJSONObject throw JSONException if any key on this path is missing.
        val parameters = paymentDataRequestJson.getJSONArray("allowedPaymentMethods").getJSONObject(0)
            .getJSONObject("tokenizationSpecification").getJSONObject("parameters")
        // The gateway and merchant id from the payment are written into the tokenization
        // parameters in place.
        parameters.put("gateway", payment.gateway)
        parameters.put("gatewayMerchantId", payment.gatewayMerchantId)
        // The request is parsed from the edited JSON, so both puts above must come first or the
        // sheet would use the builder's gateway values.
        val request = PaymentDataRequest.fromJson(paymentDataRequestJson.toString())
        actionRoute = payment.actionRoute
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION)
            .build()
        // The payments client is tied to the hosting activity and uses the production environment
        // set just above.
        val paymentsClient = Wallet.getPaymentsClient(requireActivity(), walletOptions)
        val task = paymentsClient.loadPaymentData(request)
        // The task's completion is handed to ResultCallback with paymentLauncher, which is how the
        // payment result reaches this fragment.
        task.addOnCompleteListener(ResultCallback(paymentLauncher, 2) as com.google.android.gms.tasks.OnCompleteListener<H6.h_2>)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DiscountListBinding.inflate(inflater, container, false)

        // runBlocking blocks the calling thread until the stored app version is read, so the
        // theming below always sees it.
        appVersion = runBlocking(EmptyCoroutineContext) {
            DataStoreCollector.getAppVersion(requireContext())
        }
        var homePage = false
        try {
            // The screen counts as the home page only when both the feature route and homePageId
            // parse as integers and match: route "12" with homePageId "12" gives true; a
            // non-numeric value throws and leaves false; a null on either side also gives false.
            homePage = feature?.route?.toInt()?.let { it == appVersion?.appConfig?.homePageId?.toInt() } ?: false
        } catch (_: NumberFormatException) {
        }
        isHomePage = homePage

        binding.motionHeader.toolBar.rtToolbar.also { rtToolbar = it }.setListener(ToolbarActionListener(this, 9))
        // The header action listener is the same object as the toolbar listener; the cast throws
        // ClassCastException if the toolbar holds another listener type.
        rtToolbar.headerActionListener = rtToolbar.toolbarListener as ToolbarActionListener

        rewardStatsItem = binding.motionHeader.label.rewardStatsItem

        collapsibleToolbar = binding.motionHeader.motionHeader

        // With the "white" top-bar theme the header is white with general text colour on it; any
        // other theme gives a primary-colour header with white text and icons.
        val am = (appVersion?.appConfig?.topBarTheme == "white")
        val color1: Int = if (am) resources.getColor(android.R.color.white) else Color.parseColor(AppConfig.primaryColor)
        val color2: Int = if (am) resources.getColor(R.color.RT_GENERAL_TEXT) else resources.getColor(android.R.color.white)

        binding.motionHeader.sdv.container.setBackgroundColor(color1)
        binding.appBar.setBackgroundColor(color1)
        binding.motionHeader.sdv.leftIcon.setColorFilter(color2)
        binding.motionHeader.sdv.locationText.setTextColor(color2)
        binding.motionHeader.sdv.titleText.setTextColor(color2)
        binding.motionHeader.sdv.subtitleText.setTextColor(color2)
        binding.motionHeader.sdv.rightIcon.setColorFilter(color2)
        binding.motionHeader.sdv.locationText.compoundDrawableTintList = ColorStateList.valueOf(color2)
        binding.motionHeader.sdv.infoText.setTextColor(color2)
        binding.motionHeader.sdv.locationText.setOnClickListener(ViewClickHandler(1))
        binding.back.setColorFilter(color2)
        // Bottom padding lets the last rows scroll clear of the bottom bar.
        binding.recyclerView.setPadding(0, 0, 0, resources.getDimension(R.dimen.bottom_bar_height_large).toInt())

        binding.back.setOnClickListener(DiscountFeedListenerStub(this, 0))

        binding.tabLayout.setTabTextColors(ColorStateList.valueOf(Color.parseColor(AppConfig.primaryColor)))
        binding.tabLayout.setSelectedTabIndicatorColor(Color.parseColor(AppConfig.primaryColor))

        binding.tabLayout.addOnTabSelectedListener(TabListenerAdapter(this, 0))

        AppUpdateManagerFactory.create(requireActivity().applicationContext).let { appUpdateManager = it }

        ApmConfigController(this).also { installStateListener = it }.let { appUpdateManager.registerListener(it) }

        // The current update info is passed to a FeedLayoutBinding callback once the request
        // succeeds.
        appUpdateManager.appUpdateInfo.addOnSuccessListener(ResultCallback(FeedLayoutBinding(this, 13), 3))

        binding.swipeRefreshLayout.setBackgroundColor(
            if (!TextUtils.isEmpty(appVersion?.defaults?.page?.background?.color)) {
                Color.parseColor(appVersion?.defaults?.page?.background?.color)
            } else {
                requireContext().getColor(R.color.RT_MAIN_BACKGROUND)
            })

        // -1 keeps the image at its own size when no width ratio is configured
        val widthRatio = appVersion?.defaults?.page?.background?.widthRatio
        // With widthRatio 0.5 on a 1080-pixel-wide screen, sizePx is 540 and the image is
        // requested at 540 by 540.
        val sizePx = if (widthRatio != null) (widthRatio * resources.displayMetrics.widthPixels).toInt() else -1

        // Glide.with(this) ties the load to this fragment's lifecycle; the decoded bitmap goes to
        // HeaderImageTarget.
        Glide.with(this)
            .asBitmap()
            .load(appVersion?.defaults?.page?.background?.image)
            .apply(RequestOptions().override(sizePx, sizePx))
            .into(HeaderImageTarget(this, 0))

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both checks are needed because the fragment can be destroyed before onCreateView or
        // onViewCreated ever ran.
        if (this::adapter.isInitialized) {
            adapter.player?.stop()
            // The player is stopped and released here and nulling the adapter detaches the
            // RecyclerView from it.
            adapter.player?.release()
        }
        if (this::binding.isInitialized) {
            binding.recyclerView.adapter = null
        }
    }

    override fun onStop() {
        super.onStop()
        unregisterInstallListener()
        // Playback is only paused here, not released, so onResume can restart it by setting
        // playWhenReady back to true.
        adapter.player?.playWhenReady = false
    }

    override fun onPause() {
        super.onPause()
        backCallback.isEnabled = false
        adapter.player?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        // The adapter exists only after onViewCreated, so this guard skips refreshing before the
        // view is built; afterwards every resume reloads the feed and resets the top bar title.
        if (this::adapter.isInitialized) {
            fetchFeature(feature = feature, null)
            topBarHandler?.updateTopBar(TopBarMode.None, getString(R.string.toolbar_title_main))
            adapter.player?.playWhenReady = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The grid has six spans, and FeedSpanSizeLookup decides how many spans each item takes.
        val layoutManager = GridLayoutManager(activity, 6)
        layoutManager.spanSizeLookup = FeedSpanSizeLookup(this)
        binding.recyclerView.layoutManager = layoutManager

        // When the view is recreated for the same fragment instance, the old adapter's player is
        // stopped and released before it is replaced.
        if (this::adapter.isInitialized) {
            adapter.player?.stop()
            adapter.player?.release()
        }
        // The adapter receives this fragment through fragmentRef and the feature route; the false
        // argument is passed as given.
        adapter = DiscountsFeedAdapter(dispatcher, fragmentRef, locationManager, rtService, false, feature?.route)
        binding.recyclerView.adapter = adapter

        // Removing the item animator means changes, such as the full refresh in updateFeedItem,
        // redraw rows without change animations.
        binding.recyclerView.itemAnimator = null
        adapter.registerAdapterDataObserver(FeedDataObserver(layoutManager, 0))

        val largePadding = resources.getDimension(R.dimen.padding_16dp).toInt()
        val smallPadding = resources.getDimension(R.dimen.padding_12dp).toInt()
        // Span indices are cached per position; notifyDataSetChanged clears that cache.
        layoutManager.spanSizeLookup.isSpanIndexCacheEnabled = true

        // The decoration gets the layout manager and both paddings, 16dp and 12dp, to space the
        // grid cells.
        val decoration = GridSpacingDecoration(layoutManager, this, largePadding, smallPadding)
        binding.recyclerView.addItemDecoration(decoration)

        binding.swipeRefreshLayout.setOnRefreshListener(this)
        val schemeColors = intArrayOf(Color.parseColor(AppConfig.primaryColor))
        binding.swipeRefreshLayout.setColorSchemeColors(*schemeColors)

        // Only non-home pages show the generic loading animation, 16dp below the top and fitted to
        // centre.
        if (!isHomePage) {
            val topPadding = ViewUtils.dpToPx(requireContext(), 16).toInt()
            binding.animation.setPadding(0, topPadding, 0, 0)
            binding.animation.setAnimation(R.raw.general_header_loading_animation)
            binding.animation.scaleType = ImageView.ScaleType.FIT_CENTER
        }

        // Shared between the two feed state observers
        val loadedFlag = Ref.BooleanRef()
        // Each observer below is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed and re-added when onViewCreated runs again.
        viewModel.feedUpdate.observe(viewLifecycleOwner, FunctionObserver(1, ActivityScreen(this, loadedFlag, 1)))
        viewModel.feedUpdate.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 4)))
        viewModel.loaderVisible.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 6)))
        viewModel.discounts.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 7)))
        viewModel.routeEvent.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 8)))
        viewModel.offerEvent.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 9)))
        viewModel.tabsVisible.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 10)))
        viewModel.headerState.observe(viewLifecycleOwner, FunctionObserver(1, ActivityScreen(this, loadedFlag, 0)))
        viewModel.errorMessage.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 11)))
        viewModel.purchaseResult.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 12)))
        viewModel.showSpinner.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 14)))
        viewModel.showContent.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 15)))
        viewModel.locationUpdate.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 16)))
        // This replaces the location click listener set in onCreateView, so the
        // ActionClickListener is the one that runs.
        binding.motionHeader.sdv.locationText.setOnClickListener(DiscountFeedListenerStub(this, 2))

        viewModel.categoryImage.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 17)))
        viewModel.selectedFilters.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 0)))
        viewModel.paymentRequest.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 1)))
        viewModel.tabs.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 2)))
        viewModel.submitted.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 3)))
        val reviewSource = R5_2.create(requireContext())
        // The review observer receives a review manager created once here, together with this
        // fragment.
        viewModel.reviewRequest.observe(viewLifecycleOwner, FunctionObserver(1, ScreenCallbacks(9, reviewSource, this)))
        viewModel.showDialog.observe(viewLifecycleOwner, FunctionObserver(1, FeedLayoutBinding(this, 5)))
        // The callback starts disabled and, being bound to viewLifecycleOwner, is removed when the
        // view is destroyed.
        backCallback = requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, false, SelectorLambda(11)
        )
    }

    fun updateFeedItem(feedItem: DiscountsFeedResponse.FeedItem, isSelected: Boolean) {
        val animation = feedItem.discountData.animation
        // The full-screen animation plays only when the item has one and the item is being
        // selected, not deselected.
        if (animation != null && isSelected) {
            playAnimation(animation)
        }
        // ListAdapter's current list is read-only, so a copy is edited and resubmitted.
        val updatedList = ArrayList(adapter.currentList)
        val iterator = updatedList.listIterator()
        while (iterator.hasNext()) {
            // Only the first row with a matching id is replaced; if none matches, the unchanged
            // copy is still submitted.
            if (iterator.next().id == feedItem.id) {
                iterator.set(feedItem)
                break
            }
        }
        adapter.submitList(updatedList)
        // A full notify rebinds every row even where the list diff finds no change.
        adapter.notifyDataSetChanged()
    }

    fun playAnimation(animation: DiscountsFeedResponse.Animation) {
        binding.fullScreenAnimation.visibility = View.VISIBLE
        // The overlay is made visible before the animation is loaded from its URL;
        // AnimationHideListener is attached to the animation here.
        binding.fullScreenAnimation.setAnimationFromUrl(animation.url)
        binding.fullScreenAnimation.playAnimation()
        binding.fullScreenAnimation.addAnimatorListener(AnimationHideListener(this))
    }

    fun unregisterInstallListener() {
        appUpdateManager.unregisterListener(installStateListener)
    }

    /**
     * Only page routes (ActionType.PAGE) load anything. A null feature, a null route type
     * or any other type does nothing.
     */
    fun fetchFeature(feature: Feature?, defaultRoute: String? = null) {
        val routeType = feature?.routeType
        // A routeType missing from ActionType.map gives null and falls into the empty else branch.
        val actionType = if (routeType != null) ActionType.map[routeType] else null
        when (actionType) {
            ActionType.PAGE -> {
                // The spinner flag doubles as a load-in-progress guard: it is set synchronously
                // before the coroutine starts, so an onResume and a pull-to-refresh arriving
                // together start only one load.
                if (viewModel.showSpinner.value != true) {
                    val model = viewModel
                    val route = feature?.route
                    model.mutableShowSpinner.value = true
                    // The load runs in viewModelScope, so it continues if the view is destroyed
                    // and its results reach observers of the next view.
                    model.viewModelScope.launch {
                        model.loadFeed(route, defaultRoute)
                    }
                }
            }
            else -> {}
        }
    }

    /** The names the feed's observers and rows reach this screen's parts by. */
    val screenType: ScreenType
        get() = screen_type
    /**
     * listener and actionListener both return the same feedListener.
     */
    val listener: DiscountFeedListener?
        get() = feedListener
    val actionListener: DiscountFeedListener?
        get() = feedListener
    /**
     * Reads the binding, so it throws if used before onCreateView has assigned it.
     */
    val animatedCollapsibleToolbar: CollapsibleToolbar
        get() = binding.motionHeader.motionHeader

    /**
     * Hands a route to navigateToRoute.
     */
    fun process(routeInfo: RouteInfo?) = navigateToRoute(routeInfo)

    /** The floating button's tap opens its route. */
    fun dispatchClick(routeInfo: RouteInfo?) = navigateToRoute(routeInfo)

    /** A feed row's tap (a pay-at-pump card, a link, a footer, a scratch card, a row's element) opens its route. */
    fun handleAction(routeInfo: RouteInfo?) = navigateToRoute(routeInfo)

    /** A card row's tap opens its feed item, as onItemClick does. */
    fun openFeedItem(feedItem: DiscountsFeedResponse.FeedItem, state: String?) = onItemClick(feedItem, state)

    /** A payment route's footer starts the Google Pay sheet. */
    fun startPayment(payment: Payment) = launchGooglePay(payment)

    /**
     * A modal row's field tapped (an itemized entry or button, whose kind is source): the route its
     * content opens, as navigateToRoute opens it.
     */
    fun itemClicked(listener: DiscountListFragment?, field: Field, item: Any?, source: String, position: Int) =
        navigateToRoute(field.content)

    /**
     * The back callback is disabled before the route is handed on; with a null feedListener no
     * route opens but the callback still ends up disabled.
     */
    fun navigateToRoute(routeInfo: RouteInfo?) {
        backCallback.isEnabled = false
        feedListener?.openRoute(routeInfo)
    }
}
