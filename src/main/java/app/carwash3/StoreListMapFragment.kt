/*
 * Shows stores on a Google map, with a bottom sheet that lists them, and keeps the markers, the
 * list selection and the camera in step. onCreateView finds the sheet, the location-off banner,
 * the map and the toolbar and wraps them in a FeedContentBinding. onViewCreated forwards lifecycle
 * calls to the MapView, builds the list adapter, applies the configured primary color, requests
 * the map asynchronously and loads stores through the activity-scoped MapViewModel. updateMarkers
 * rebuilds the markers from a store list and loads each icon through Glide. selectPlace swaps the
 * highlighted marker icon, moves the adapter's selected row and animates the camera.
 */
package app.carwash3

import javax.inject.Inject
import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.activityViewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.model.AutocompletePrediction
import app.maps.MapRouteModule
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.instabug.all.R as InstabugR
import com.paytronix.parkers.R
import com.torlarel.app.customView.RTToolbar
import com.torlarel.app.model.AppVersion
import com.torlarel.app.store.models.AppliedFiltersData
import com.torlarel.app.store.models.Place
import app.analytics.Analytics
import app.base.BaseFragment
import app.binding.DefaultIconBinding
import app.binding.DiscountListBinding
import app.binding.FeedContentBinding
import app.binding.InputModalBinding
import app.binding.LocationOffBinding
import app.binding.SelectedIconBinding
import app.binding.StoreListContentBinding
import androidx.core.content.ContextCompat as Permissions
import app.core2.AppConfig2
import app.core2.BottomBarStyle
import app.core2.ScreenType
import app.core2.DiscountFilter
import coroutines.CoroutineLauncher
import crash.CrashReporter
import app.core5.createCameraUpdate
import app.views.ViewFinder
import json.JsonConverter
import app.listeners.StoreItemClickListener
import app.location.LocationManager
import app.loyalty.store.LoyaltyCardRepository
import app.main.actions.TopBarStateHandler
import com.google.android.gms.maps.model.BitmapDescriptor as MarkerIcon
import com.google.android.gms.maps.model.Marker as MapMarker
import app.requests.BugReportingRequests
import app.contacts.ResultCallback as ActivityResultHandler
import app.tabs.TabSelectionListener
import com.google.android.gms.maps.model.BitmapDescriptorFactory as MarkerIconFactory
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Hosts the store map with a bottom-sheet list of stores. A null listener means top bar updates
 * are skipped, as after a rotation or a restore, which builds the screen again without one.
 */
class StoreListMapFragment(val listener: TopBarStateHandler? = null) : BaseFragment(22) {
    /**
     * Not set anywhere in this class. onDestroyView and onResume check isInitialized first, but
     * updateMarkers, selectPlace and mapsController read it directly, so they may only be called
     * once it has been assigned.
     */
    lateinit var gMap: GoogleMap
    lateinit var mAdapter: StoreListAdapter
    /**
     * Read by isLocationEnabled and for the coordinates sent with store loads, so injection must
     * be complete before onViewCreated runs.
     */
    @Inject lateinit var locationManager: LocationManager
    @Inject lateinit var dataStoreManager: LoyaltyCardRepository

    /**
     * Inflated once per view in onViewCreated and reused as templates for every marker;
     * loadMarkerIcon tints both of them again on each call.
     */
    lateinit var defaultIconViewBinding: DefaultIconBinding
    lateinit var selectedIconViewBinding: SelectedIconBinding
    /**
     * The marker currently drawn with the selected icon, and the plain icon to give back to it.
     * selectPlace restores defaultIcon on selectedIconTarget before it highlights another marker,
     * so at most one marker looks selected.
     */
    var selectedIconTarget: MapMarker? = null
    var defaultIcon: MarkerIcon? = null

    /**
     * Read in updateMarkers to choose the selected icon and in selectPlace to skip the camera
     * move. Neither method assigns it.
     */
    var selectedPlace: Place? = null
    lateinit var binding: FeedContentBinding
    /**
     * The markers on the current map, in the order of the places passed to updateMarkers. A place
     * whose addMarker call returned null has no entry, so the indexes here can differ from the
     * indexes of the place list.
     */
    val items = ArrayList<MapMarker>()

    /** The search's autocomplete predictions, row for row with its suggestions (CallbackDispatcher kind 13). */
    var predictions: List<AutocompletePrediction> = emptyList()

    /** The store picked in the list and its row; a new list clears both (CallbackDispatcher kind 15). */
    var selectedItem: Place? = null
    var selectedPosition: Int? = null
    /**
     * Being a field, this survives view recreation while the views do not, which is why it can
     * decide whether a store load runs.
     */
    var isFirstLoad = true

    /** Draws a route on the map. */
    val mapsController: MapRouteModule by lazy { MapRouteModule(gMap, resources.getDimension(R.dimen.padding_32dp).toInt()) }

    /** The stores of the tab shown: all of them (tab 0) or the favorites. */
    fun currentStores(): List<Place> {
        // Null stores count as an empty list. Example: with 10 stores of which 3 have
        // user_favorite set, tab 0 gives all 10 and any other tab gives those 3.
        val stores = viewModel.stores.value ?: emptyList()
        return if ((binding.bottomSheet as InputModalBinding).tabs.selectedTabPosition == 0) stores
        else stores.filter { it.store.user_favorite }
    }

    /** Puts one marker on the map for each store, in place of the ones shown before. */
    fun updateMarkers(places: List<Place>) {
        // GoogleMap.clear() removes every marker, polyline and overlay, not only the store
        // markers. items is emptied with it so that it never holds removed markers.
        gMap.clear()
        items.clear()
        for (place in places) {
            // addMarker can return null. loadMarkerIcon is still called for that place, with the
            // null marker.
            val marker = gMap.addMarker(MarkerOptions().position(LatLng(place.store.latitude, place.store.longitude)))
            if (marker != null) items.add(marker)
            // Passes true only for the place equal to selectedPlace, so a rebuilt map keeps its
            // highlighted store.
            loadMarkerIcon(place, marker, place == selectedPlace)
        }
    }

    /**
     * Scoped to the activity, so the stores, the query and the map padding are shared with the
     * activity's other fragments and outlive this view.
     */
    val viewModel by activityViewModels<MapViewModel>()

    var mapReady = true
    var locationReady = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container, which only supplies layout params.
        val view = inflater.inflate(R.layout.fragment_store_list_map, container, false)

        // missingId is updated before each lookup, so the exception at the end names the first
        // view that was not found. The lookups run in a fixed order: sheet, button container,
        // location banner, map, toolbar.
        var missingId = R.id.bottomSheetContainer
        val bottomSheetContainer = ViewFinder.findChildViewById<View>(view, R.id.bottomSheetContainer)
        if (bottomSheetContainer != null) {
            val bindingDetailCard = InputModalBinding.bind(bottomSheetContainer)

            missingId = InstabugR.id.container
            val addButtonContainer = ViewFinder.findChildViewById(view, InstabugR.id.container) as FrameLayout?
            if (addButtonContainer != null) {
                // Get references to other views
                missingId = R.id.locationOff
                val locationOff = ViewFinder.findChildViewById<View>(view, R.id.locationOff)
                if (locationOff != null) {
                    val bindingPermission = LocationOffBinding.bind(locationOff)

                    missingId = R.id.mapView
                    val mapView = ViewFinder.findChildViewById(view, R.id.mapView) as MapView?
                    if (mapView != null) {
                        // The root must be a CoordinatorLayout; any other root makes this cast
                        // throw ClassCastException.
                        val root = view as CoordinatorLayout

                        missingId = R.id.toolbar
                        val toolbar = ViewFinder.findChildViewById<View>(view, R.id.toolbar)
                        if (toolbar != null) {
                            val rvDiscountList = DiscountListBinding.bind(toolbar)
                            // binding is assigned only on this path. Every later lifecycle method
                            // reads it, so they all rely on onCreateView having returned normally.
                            binding = FeedContentBinding(
                                root,
                                bindingDetailCard,
                                bindingPermission,
                                mapView,
                                rvDiscountList,
                                2,
                            )
                            return root
                        }
                    }
                }
            }
        }

        // If we get here, one or more views were not found
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    @Suppress("SpellCheckingInspection")
    override fun onDestroyView() {
        // gMap may never have been set if the view is destroyed first, hence the check.
        if (this::gMap.isInitialized) {
            // An IllegalArgumentException from clear() is recorded and logged instead of
            // propagating, so that MapView.onDestroy() and super.onDestroyView() still run.
            try {
                gMap.clear()
            } catch (e: IllegalArgumentException) {
                CrashReporter.getInstance().recordException(e)
                Analytics.error()
            }
        }
        (binding.mapView as MapView).onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        // MapView does not follow the lifecycle by itself. Each fragment callback (onCreate,
        // onResume, onPause, onDestroy) is forwarded to it.
        super.onPause()
        (binding.mapView as MapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        // Skipped when listener is null. A null storeNavLink is passed as an empty string.
        listener?.updateTopBar(DiscountFilter.None, AppConfig2.storeNavLink ?: "")
        (binding.mapView as MapView).onResume()
        if (isLocationEnabled()) {
            // Detect location if previous permission issues are resolved
            if (this::gMap.isInitialized) {
                // Enabling the my-location layer needs the fine-location permission, which
                // isLocationEnabled has just confirmed.
                gMap.isMyLocationEnabled = true
                ((binding.locationOff as LocationOffBinding).container as LinearLayout).visibility = View.GONE
            }
        }
    }

    @Suppress("SpellCheckingInspection")
    @SuppressLint("CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.mapView as MapView).onCreate(savedInstanceState)
        // Both are inflated without a parent and must exist before updateMarkers or loadMarkerIcon
        // runs.
        defaultIconViewBinding = DefaultIconBinding.inflate(LayoutInflater.from(requireContext()))
        selectedIconViewBinding = SelectedIconBinding.inflate(LayoutInflater.from(requireContext()))

        // The result of LoadConfigCoroutine is awaited before setup continues. A null result
        // leaves the adapter options null and makes the sheet height fall back to 0.35.
        val featuresData =
            CoroutineLauncher.runBlocking(EmptyCoroutineContext, LoadConfigCoroutine(this)) as AppVersion?

        val mRecyclerViewActivity = activity
        val mLayoutManager = LinearLayoutManager(mRecyclerViewActivity)

        mAdapter = StoreListAdapter(
            featuresData?.appConfig?.directoryGasIcon,
            featuresData?.appConfig?.showBusinessLogo,
            StoreItemClickListener(this, 22),
        )

        (((binding.bottomSheet as InputModalBinding).listLayout as StoreListContentBinding).recyclerView as RecyclerView)
            .layoutManager = mLayoutManager
        (((binding.bottomSheet as InputModalBinding).listLayout as StoreListContentBinding).recyclerView as RecyclerView)
            .adapter = mAdapter
        val whiteColor = resources.getColor(android.R.color.white)

        // Color.parseColor throws IllegalArgumentException on a malformed color string; the same
        // value is parsed again in several places below.
        val themeColor = Color.parseColor(AppConfig2.primaryColor)

        val sheetBehavior = BottomSheetBehavior.from((binding.bottomSheet as InputModalBinding).sheet as ConstraintLayout)
        val bottomBar = featuresData?.featuresData?.bottomBarConfig?.bottomBar ?: ""
        // Taller sheet on the primary screen when the bottom bar floats
        val desiredSheetHeights = when {
            // Example: a ROUNDED_FLOATING bar on the PRIMARY screen gives 0.45. The same bar on
            // any other screen type, or with no SCREEN_TYPE argument, gives 0.35.
            BottomBarStyle.fromValue(bottomBar) == BottomBarStyle.ROUNDED_FLOATING &&
                requireArguments().getString("SCREEN_TYPE") == ScreenType.PRIMARY.toString()
            -> 0.45

            else -> 0.35
        }
        (binding.root as CoordinatorLayout).post(PeekHeightTask(sheetBehavior, this, desiredSheetHeights))

        // 4 is BottomSheetBehavior's STATE_COLLAPSED, so the sheet opens at its peek height. The
        // peek height itself is set later by the task posted to the root.
        sheetBehavior.state = 4

        ((binding.bottomSheet as InputModalBinding).tabsContainer as FrameLayout).setBackgroundColor(whiteColor)
        ((binding.bottomSheet as InputModalBinding).tabs as TabLayout)
            .setBackgroundColor(resources.getColor(android.R.color.white))
        ((binding.bottomSheet as InputModalBinding).tabs as TabLayout).setTabTextColors(ColorStateList.valueOf(themeColor))
        ((binding.bottomSheet as InputModalBinding).tabs as TabLayout).setSelectedTabIndicatorColor(themeColor)

        // The back button shows for every screen type except PRIMARY, including when SCREEN_TYPE
        // is absent.
        val shouldShowBackButton = requireArguments().getString("SCREEN_TYPE") != ScreenType.PRIMARY.toString()
        // An id argument gets the fixed title Participating Stores. Otherwise the configured store
        // nav link text is used, or an empty string when that is null.
        val title = if (requireArguments().getString("id") == null) AppConfig2.storeNavLink ?: "" else "Participating Stores"
        ((binding.toolbar as DiscountListBinding).toolbar as RTToolbar)
            .setup(title, shouldShowBackButton, BugReportingRequests(this, 20))
        ((binding.toolbar as DiscountListBinding).toolbar as RTToolbar).configureActionIcon(0, true)

        ((binding.locationOff as LocationOffBinding).container as LinearLayout).visibility =
            if (!isLocationEnabled()) View.VISIBLE else View.GONE
        ((binding.locationOff as LocationOffBinding).enableButton as TextView)
            .setTextColor(Color.parseColor(AppConfig2.primaryColor))
        val requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityResultHandler(this, 4))
        ((binding.locationOff as LocationOffBinding).enableButton as TextView)
            .setOnClickListener(PermissionClickListener(requestPermissionLauncher, 0))
        // ColorStateList takes the first state that matches, so checked views get the first color
        // and all other views the second.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked),
        )
        val colors = intArrayOf(
            Color.parseColor(AppConfig2.primaryColor),
            Color.WHITE,
        )
        val colors2 = intArrayOf(
            Color.WHITE,
            Color.parseColor(AppConfig2.primaryColor),
        )
        // The two lists are mirror images: colorState is primary when checked and white otherwise,
        // and search2 is the reverse. Both are passed to MapReadyListener.
        val colorState = ColorStateList(states, colors)
        val search2 = ColorStateList(states, colors2)
        ((binding.bottomSheet as InputModalBinding).progressBar as ProgressBar).indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
        (binding.bottomSheet as InputModalBinding).locationLabel.setTextColor(
            Color.parseColor(
                AppConfig2.primaryColor,
            ),
        )
        ((binding.bottomSheet as InputModalBinding).locationButton as ImageView)
            .setOnClickListener(StoreListMapClickListener(this, 1))
        (binding.bottomSheet as InputModalBinding).locationLabel.setOnClickListener(StoreListMapClickListener(this, 2))

        ((binding.bottomSheet as InputModalBinding).locationButton as ImageView).imageTintList =
            ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))

        (binding.mapView as MapView).getMapAsync(MapReadyListener(this, featuresData, search2, colorState))

        // Loads stores in one of three ways: by id at the current location, by decoded route
        // filters, or with no filters (null); only for this screen's first view, as back from the
        // filters page the view model already holds the stores for the filters applied there.
        if (!isFirstLoad) {
        } else if (requireArguments().getString("id") != null) {
            // Sends the device's current latitude and longitude with only the id set; no other
            // filters are passed.
            viewModel.loadStores(
                AppliedFiltersData(
                    locationManager.latitude(),
                    locationManager.longitude(),
                    id = requireArguments().getString("id"),
                ),
            )
        } else {
            // route_additional_data holds an AppliedFiltersData as JSON. The coordinates stored in
            // it are replaced by the current location before loading.
            if (requireArguments().getString("route_additional_data") != null) {
                val additionalData = JsonConverter().fromJson(
                    AppliedFiltersData::class.java,
                    requireArguments().getString("route_additional_data"),
                ) as AppliedFiltersData
                additionalData.latitude = locationManager.latitude()
                additionalData.longitude = locationManager.longitude()
                viewModel.loadStores(
                    additionalData,
                )
            } else {
                viewModel.loadStores(null)
            }
        }
        // Cleared whichever branch ran, including when no load ran, so it only records that
        // onViewCreated has already run once.
        isFirstLoad = false

        ((binding.bottomSheet as InputModalBinding).tabs as TabLayout).addOnTabSelectedListener(TabSelectionListener(this, 1))
    }

    /**
     * True only when the GPS provider is on and the fine-location permission is granted. Example:
     * permission granted but GPS off gives false, which shows the location-off banner in
     * onViewCreated.
     */
    fun isLocationEnabled(): Boolean {
        val permissionCheck = Permissions.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = locationManager
        return !(
            !lm.systemLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) ||
                permissionCheck != PackageManager.PERMISSION_GRANTED
            )
    }

    /**
     * Tints both icon templates with the primary color, then asks Glide for the store's map icon
     * as a Bitmap. The request, with the place, the 8dp radius in pixels, the marker and the
     * selected flag, is handed to a MarkerIconTarget, which receives the bitmap after this method
     * returns.
     */
    fun loadMarkerIcon(place: Place, marker: MapMarker?, selected: Boolean) {
        val dimension = resources.getDimension(R.dimen.radius_8dp)
        val tint = ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
        (defaultIconViewBinding.markerContainer as LinearLayout).backgroundTintList = tint
        (defaultIconViewBinding.markerRoot as ConstraintLayout).clipToOutline = true
        (defaultIconViewBinding.markerPointer as ImageView).backgroundTintList = tint
        (defaultIconViewBinding.markerIcon as ImageView).setColorFilter(Color.parseColor(AppConfig2.primaryColor))
        (selectedIconViewBinding.markerContainer as LinearLayout).backgroundTintList = tint
        (selectedIconViewBinding.markerPointer as ImageView).backgroundTintList = tint
        (selectedIconViewBinding.markerImage as ShapeableImageView).strokeColor = tint
        (selectedIconViewBinding.markerIcon as ImageView).setColorFilter(Color.parseColor(AppConfig2.primaryColor))
        (selectedIconViewBinding.markerBadge as ImageView).setColorFilter(Color.parseColor(AppConfig2.primaryColor))
        val requestBuilder = Glide.with(this).asBitmap()
        val map = place.store.map
        val iconRequest = requestBuilder.load(map?.icon)
        iconRequest.into(MarkerIconTarget(this, place, dimension, marker, selected, 0))
    }

    /**
     * f may be null, or the place's icons not loaded yet. The list selection and camera still
     * update, but no marker icon changes.
     */
    fun selectPlace(place: Place, f: MapMarker?) {
        Analytics.debug(place.toString())

        val pickupLoc = LatLng(
            place.store.latitude,
            place.store.longitude,
        )
        // Any IllegalArgumentException from the icon swaps or the list update is recorded. The
        // camera move below still runs.
        try {
            // The previous highlight is restored first, so at most one marker shows the selected
            // icon.
            if (selectedIconTarget != null) {
                selectedIconTarget!!.setIcon(defaultIcon)
            }
            // Both bitmaps are read only when iconsReady is set. The plain bitmap is kept in
            // defaultIcon so that the next selection can restore it.
            if (f != null && place.iconsReady) {
                f.setIcon(MarkerIconFactory.fromBitmap(place.selectedIcon))
                selectedIconTarget = f
                defaultIcon = MarkerIconFactory.fromBitmap(place.defaultIcon)
            }
            val list: List<Any> = mAdapter.currentList
            // Matches on id, not on object identity, so a new Place for the same store still finds
            // its row. Every item in the list must be a Place, or the cast throws. An index of -1
            // (store not listed) leaves the list untouched.
            val index = list.indexOfFirst { (it as Place).id == place.id }

            if (index != -1) {
                // Both the old row and the new row are redrawn, so that only the new one shows as
                // selected.
                val previousPosition = mAdapter.selectedPosition
                mAdapter.selectedPosition = index
                mAdapter.notifyItemChanged(previousPosition)
                mAdapter.notifyItemChanged(mAdapter.selectedPosition)
                val layoutManager =
                    (((binding.bottomSheet as InputModalBinding).listLayout as StoreListContentBinding).recyclerView as RecyclerView)
                        .layoutManager as LinearLayoutManager
                // Offset 0 scrolls the selected row to the top of the list.
                layoutManager.scrollToPositionWithOffset(index, 0)
            }
        } catch (e: IllegalArgumentException) {
            CrashReporter.getInstance().recordException(e)
        }

        val padding = viewModel.mapPadding
        // selectedPlace is not updated here. Picking the store that selectedPlace already holds
        // still changes the icon and the row, but the camera stays where it is.
        if (place != selectedPlace) {
            gMap.animateCamera(createCameraUpdate(pickupLoc, resources.displayMetrics.widthPixels, padding))
        }
    }
}

/** Type 2: the toolbar's binding. */
val FeedContentBinding.discountList: DiscountListBinding
    get() = toolbar as DiscountListBinding

/** Type 2: the bottom sheet's list binding. */
val FeedContentBinding.listSheet: InputModalBinding
    get() = bottomSheet as InputModalBinding

/** Type 2: the route's view, shown in place of the store list while a route is drawn. */
val FeedContentBinding.routeContainer: View
    get() = androidx.core.view.ViewCompat.requireViewById<View>(root, R.id.routeContainer)

/** Type 2: the store list. */
val FeedContentBinding.storeListContainer: View
    get() = androidx.core.view.ViewCompat.requireViewById<View>(root, R.id.storeListContainer)
