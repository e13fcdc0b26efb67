/*
 * Shows stores on a Google map with a matching scrollable list in a bottom sheet, and loads those
 * stores through the view model using whatever filter the fragment arguments supply. When a store
 * list arrives, showStores clears the map, works out each store's distance from the user where it
 * can, picks the nearest one, adds one marker per store and selects the nearest or default store.
 * selectPlace keeps the marker icons, the highlighted list row and the camera in step with each
 * other, using shared state in selectedMarker, defaultIconDescriptor and nearestPlace.
 * filterStoresAlongRoute keeps only the stores lying within a fixed radius of any point on the
 * decoded route. The MapView's lifecycle is forwarded by hand from the fragment's callbacks.
 */
package app.carwash3

import app.base.BaseFragment
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.paytronix.parkers.R
import com.torlarel.app.fragment.MultiClickListener as FragmentClickListener
import app.carwash3.FragmentClickListener as ListItemClickHandler
import com.torlarel.app.fragment.SuggestionClickListener as FragmentItemClickListener
import com.torlarel.app.model.AppVersion
import com.torlarel.app.store.models.AppliedFiltersData
import com.torlarel.app.store.models.Place
import app.listeners.StoreItemClickListener as FragmentViewTracker
import app.contacts.ResultCallback
import app.core2.DiscountFilter as ActivityLifecycleState
import app.core2.AppConfig2
import crash.CrashReporter
import app.discounts.DataStoreCollector as DirectoryProvider
import app.location.LocationManager
import app.worker.ModuleHost
import app.core5.IconLoader
import app.core5.buildCameraForMarkers
import app.core5.createCameraUpdate
import app.binding.DefaultIconBinding
import app.binding.FragmentStoreListNavigationMapBinding
import app.binding.SelectedIconBinding
import app.dialog.field.SearchTextWatcher
import app.carwash3.PermissionClickListener as ComponentFactory
import app.discounts.TabListenerAdapter
import app.dispatch5.TaskRunnable
import app.loyalty.store.LoyaltyCardRepository
import app.main.actions.TopBarStateHandler
import app.network.RtService
import app.util.DimensionUtils
import app.util3.DistanceCalculator
import app.util3.ScreenLoadingProvider as PolylineDecoder
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.runBlocking
import java.util.ArrayList
import java.util.Objects
import javax.inject.Inject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

@AndroidEntryPoint
class StoreNavigationMapFragment(private val toolbarCallback: TopBarStateHandler?) : BaseFragment(), app.location.LocationOwner {

    /**
     * Scoped to this fragment; the shown code reads route, stores, selectedStore and mapPadding
     * from it.
     */
    val viewModel: MapViewModel by viewModels()

    var shouldAutoFit: Boolean = true
    /**
     * Set only in showStores, to the place with the smallest distValue; it keeps its old value
     * when no place gets a distance.
     */
    var nearestPlace: Place? = null
    var routeStores: List<Any> = emptyList()

    /**
     * Created in onViewCreated; selectPlace reads its currentList and moves its selectedPosition.
     */
    lateinit var storeAdapter: StoreListAdapter
    /**
     * The marker now showing a selected icon; the next selectPlace call resets it to
     * defaultIconDescriptor.
     */
    var selectedMarker : Marker? = null
    lateinit var selectedIconBinding: SelectedIconBinding
    lateinit var defaultIconBinding: DefaultIconBinding
    /**
     * Unselected icon of selectedMarker's place, kept so the next selection can restore it; null
     * until the first successful selection.
     */
    var defaultIconDescriptor : BitmapDescriptor? = null
    /**
     * Assigned outside the shown code; only showStores' clear, onDestroyView and onResume check
     * isInitialized, and the other uses assume it is set.
     */
    lateinit var googleMap: GoogleMap
    lateinit var binding: FragmentStoreListNavigationMapBinding
    lateinit var placesClient: PlacesClient
    @Inject
    lateinit var navigationHelper: ModuleHost

    @Inject
    lateinit var storeSearchHelper: LoyaltyCardRepository

    @Inject
    lateinit var placesHelper: RtService

    /**
     * Satisfies LocationOwner; its latitude and longitude are read as the user's position, and 0.0
     * counts as no fix further down.
     */
    @Inject
    override lateinit var locationManager: LocationManager

    /**
     * One entry per place for which addMarker returned a marker, in list order; emptied at the
     * start of each showStores call.
     */
    val markers : MutableList<Marker> = ArrayList()

    /**
     * Starts true and becomes false after the first fit-to-all-markers, so later store lists do
     * not refit the camera.
     */
    var autoZoomPending = true

    /**
     * Rebuilds every marker from places; it needs googleMap to be set, because addMarker and
     * animateCamera are called without a check.
     */
    fun showStores(places: List<Place>) {
        if (::googleMap.isInitialized) {
            try {
                // Removes the previous markers; an IllegalArgumentException is recorded and the
                // rebuild carries on.
                googleMap.clear()
            } catch (e: IllegalArgumentException) {
                CrashReporter.getInstance().recordException(e)
                N8.a_2.k()
            }
        }
        markers.clear()
        // The provider string is only a label for this Location object.
        val currentLocation = android.location.Location("src_loc").apply {
            longitude = locationManager.longitude
            latitude = locationManager.latitude
        }
        // Distances and the nearest place are computed only when GPS is on and fine location is
        // granted; otherwise places keep their old distString and distValue.
        if (hasLocationPermission()) {
            // Starting at MAX_VALUE means the first place with a distance always becomes nearest,
            // and the strict < keeps the earlier of two equal distances: for 1200, 800, 800 the
            // second place wins.
            var closest = Float.MAX_VALUE
            for (place in places) {
                val endLocation = android.location.Location("dst_loc")
                try {
                    // Coordinates pass through Float, which keeps only about 7 significant digits.
                    // If conversion throws, the store has no distance and is not the nearest.
                    endLocation.longitude = place.store.longitude.toFloat().toDouble()
                    endLocation.latitude = place.store.latitude.toFloat().toDouble()
                }catch (e : Exception){
                    continue
                }
                place.distString = DistanceCalculator.formatDistance(currentLocation, endLocation)
                place.distValue = DistanceCalculator.distanceBetween(currentLocation, endLocation)
                if (place.distValue < closest) {
                    closest = place.distValue
                    nearestPlace = place
                }
            }
            // Centres on the user's position, not on the nearest store.
            val paddingPx = viewModel.mapPadding
            googleMap.animateCamera(
                createCameraUpdate(
                    LatLng(currentLocation.latitude, currentLocation.longitude),
                    resources.displayMetrics.widthPixels,
                    paddingPx
                )
            )


        }

        // The resource must inflate to a GradientDrawable or this cast throws; parseColor throws
        // IllegalArgumentException if primaryColor is not a valid colour string.
        val configDrawable = resources.getDrawable(R.drawable.ic_store_location, null) as GradientDrawable
        configDrawable.setColor(Color.parseColor(AppConfig2.primaryColor))
        val bmpNavStation = IconLoader.drawableToBitmap(configDrawable)
        val paint = Paint().apply {
            colorFilter = PorterDuffColorFilter(
                Color.parseColor(AppConfig2.primaryColor),
                PorterDuff.Mode.SRC_IN
            )
        }

        val hoverBusinessMarker = IconLoader.bitmapFromResource(context, R.drawable.ic_location_marker_map)
        // The canvas draws on the same bitmap it draws from, tinting its pixels in place with the
        // SRC_IN filter; Canvas needs a mutable bitmap.
        val canvas = Canvas(hoverBusinessMarker)

        canvas.drawBitmap(hoverBusinessMarker, 0f, 0f, paint)

        // A single descriptor is built and shared by every marker that has no custom icon.
        val descNavStation: BitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bmpNavStation)

        // Every place gets a marker, including places skipped in the distance loop.
        for (place in places) {

            val pos = LatLng(place.store.latitude, place.store.longitude)
            val markerOptions = MarkerOptions()
            markerOptions.position(pos)

            val marker = googleMap.addMarker(markerOptions)
            marker?.let { markers.add(it) }
            // Places without a custom icon get the tinted bitmaps at once, so they can be selected
            // during this loop: the nearest place, or a default_store place when there is no
            // nearest.
            if (place.store.map?.icon == null) {
                place.defaultIcon = bmpNavStation
                try {
                    marker?.setIcon(descNavStation)
                    place.selectedIcon = hoverBusinessMarker
                    if (place == nearestPlace || (nearestPlace == null && place.store.default_store)) {
                        selectPlace(place, marker)
                    }
                } catch (e: IllegalArgumentException) {
                    N8.a_2.k()
                }
            }else {
                // Places with a custom icon are styled through an asynchronous Glide load, with a
                // flag telling whether this is the nearest place.
                styleSelectedMarker(place, marker, place == nearestPlace)
            }
        }
        // Fitting to all markers happens only when no store is chosen, either by distance or in
        // the view model, and only once; the inner check limits it to the case with no GPS or no
        // permission.
        if (markers.isNotEmpty() && nearestPlace == null && viewModel.selectedStore == null && autoZoomPending) {
            if (! hasLocationPermission()) {
                // Copied into an ArrayList so the user's position can be added to the points.
                val points = ArrayList(markers.map { it.position })

                // Either coordinate being exactly 0.0 counts as no fix, so latitude 0.0 with
                // longitude 10.0 is left out.
                if (locationManager.latitude != 0.0 && locationManager.longitude != 0.0) {
                    points.add(
                        LatLng(
                            locationManager.latitude,
                            locationManager.longitude
                        )
                    )
                }
                googleMap.animateCamera(
                    buildCameraForMarkers(
                        points,
                        requireContext(),
                        DimensionUtils.dpToPx(requireContext(), 32).toInt()
                    )
                )
                autoZoomPending = false
            }
        }

    }


    /**
     * Returns true only when the GPS provider is enabled and fine location is granted; having only
     * coarse permission, or GPS switched off, gives false.
     */
    fun hasLocationPermission() : Boolean{
        val locationPermission =
            ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.ACCESS_FINE_LOCATION)
        if (locationManager.systemLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER) && locationPermission == android.content.pm.PackageManager.PERMISSION_GRANTED){
            return true
        }

        return false
    }

    /**
     * Tints both shared icon layouts with primaryColor on every call, then has Glide load the
     * store's map icon as a bitmap into a MarkerIconTarget carrying the place, corner radius,
     * marker, selection flag and 1.
     */
    fun styleSelectedMarker(place: Place, marker: Marker?, selectFromStyledMarker : Boolean) {
        // Read in pixels from the dimension resource.
        val cornerRadius = resources.getDimension(R.dimen.radius_8dp)
        val backgroundTint = ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
        defaultIconBinding.markerBody.backgroundTintList = backgroundTint
        defaultIconBinding.iconContainer.clipToOutline = true
        defaultIconBinding.markerTip.backgroundTintList = backgroundTint
        defaultIconBinding.markerIcon.setColorFilter(Color.parseColor(AppConfig2.primaryColor))

        selectedIconBinding.markerBody.backgroundTintList = backgroundTint
        selectedIconBinding.markerTip.backgroundTintList = backgroundTint
        selectedIconBinding.logoImage.strokeColor = backgroundTint
        selectedIconBinding.markerIcon.setColorFilter(Color.parseColor(AppConfig2.primaryColor))
        selectedIconBinding.badgeIcon.setColorFilter(Color.parseColor(AppConfig2.primaryColor))

        Glide.with(this)
            .asBitmap()
            .load(place.store.map?.icon)
            .into(
                MarkerIconTarget(
                    this,
                    place,
                    cornerRadius,
                    marker,
                    selectFromStyledMarker,
                    1
                )
            )
    }

    /**
     * Returns an empty list when the route or store value is not yet set; otherwise it checks each
     * store against every decoded route point, so the cost is stores times points.
     */
    fun filterStoresAlongRoute(): List<Place> {
        val route = viewModel.route.value ?: return emptyList()
        val polylineCoords = PolylineDecoder.decodePolyline(route.overviewPolyline)
        val allPlaces = viewModel.stores.value ?: return emptyList()

        val filtered = allPlaces.filter { place ->
            val dest = LatLng(place.store.latitude, place.store.longitude)
            // A store stays if any single route point is close enough. At the equator, 0.05° of
            // longitude is about 5560 m, so that store stays; 0.1° is about 11120 m, so it is
            // dropped.
            polylineCoords.any { coord ->
                val destLat = Math.toRadians(dest.latitude)
                val destLng = Math.toRadians(dest.longitude)
                val coordLat = Math.toRadians(coord.latitude)
                val deltaLng = destLng - Math.toRadians(coord.longitude)
                val sinLat = sin((destLat - coordLat) * 0.5)
                val sinLng = sin(deltaLng * 0.5)
                val lngTerm = cos(destLat) * (sinLng * sinLng)
                // haversine distance in meters; keep stores within about 5 miles of the route
                asin(sqrt(cos(coordLat) * lngTerm + sinLat * sinLat)) * 2.0 * 6.371009E6 <= 8046.7
            }
        }
        return filtered
    }


    /**
     * Selecting a place swaps marker icons, highlights and scrolls to its list row, and moves the
     * camera; the row is found by id, so it works even when marker is null.
     */
    fun selectPlace(place: Place, marker: Marker?) {
        Objects.toString(place)
        N8.a_2.o(*arrayOf<Any>())

        val latLng = LatLng(place.store.latitude, place.store.longitude)
        try {
            // The previous marker is reset first; when the same marker is selected again, it is
            // reset and then set again below.
            selectedMarker?.setIcon(defaultIconDescriptor)
            // A place whose own icon has not loaded yet keeps its marker as it is.
            if(marker != null && place.iconsReady) {
                // selectedMarker and defaultIconDescriptor change only in this branch; if icons
                // are not ready, the old marker stays reset and remains selectedMarker.
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(place.selectedIcon))
                selectedMarker = marker
                defaultIconDescriptor = BitmapDescriptorFactory.fromBitmap(place.defaultIcon)
            }
            // Gives -1 when the place is not in the adapter's current list, and then no row is
            // highlighted or scrolled to.
            val index = storeAdapter.currentList.indexOfFirst { it.id == place.id }
            if (index != -1) {
                val previousPosition = storeAdapter.selectedPosition
                storeAdapter.selectedPosition = index
                // Both the old and the new positions are rebound so the highlight moves; they can
                // be the same row.
                storeAdapter.notifyItemChanged(previousPosition)
                storeAdapter.notifyItemChanged(storeAdapter.selectedPosition)
                val layoutManager =
                    binding.bottomSheetContainer.storeList.recyclerView.layoutManager as LinearLayoutManager
                // Offset 0 puts the chosen row at the top of the list.
                layoutManager.scrollToPositionWithOffset(index, 0)
            }
        } catch (e: IllegalArgumentException) {
            CrashReporter.getInstance().recordException(e)
        }
        val paddingPx = viewModel.mapPadding
        // The nearest place leaves the camera where showStores put it.
        if (place != nearestPlace)
            googleMap.animateCamera(createCameraUpdate(latLng, resources.displayMetrics.widthPixels, paddingPx))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager attaches the returned root.
        binding = FragmentStoreListNavigationMapBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Markers are cleared before the MapView is destroyed, and the same guard and error
        // handling as in showStores apply.
        if (::googleMap.isInitialized) {
            try { googleMap.clear() }
            catch (e: IllegalArgumentException) {
                CrashReporter.getInstance().recordException(e)
                N8.a_2.k()
            }
        }
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // MapView does not follow the fragment lifecycle by itself, so each callback forwards to
        // it.
        binding.mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        toolbarCallback?.updateTopBar(
            ActivityLifecycleState.None,
            AppConfig2.headerTitle
        )
        binding.mapView.onResume()

        // The blue dot is turned on and the location-off banner hidden only when permission, GPS
        // and the map are all available.
        if (hasLocationPermission() && ::googleMap.isInitialized) {
            googleMap.isMyLocationEnabled = true
            binding.locationOff.root.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // MapView.onCreate must run before getMapAsync below.
        binding.mapView.onCreate(savedInstanceState)
        defaultIconBinding = DefaultIconBinding.inflate(LayoutInflater.from(requireContext()))
        selectedIconBinding = SelectedIconBinding.inflate(LayoutInflater.from(requireContext()))
        // Blocks the calling thread until the app version is read; it may be null, and then the
        // adapter gets null icon and logo settings.
        val select: AppVersion? = runBlocking { DirectoryProvider.getAppVersion(requireContext()) }
        val layoutManager = LinearLayoutManager(activity)
        storeAdapter = StoreListAdapter(
            select?.appConfig?.directoryGasIcon,
            select?.appConfig?.showBusinessLogo,
            FragmentViewTracker(this, 24)
        )
        // Tabs and filters are hidden and a fixed title is shown instead.
        binding.bottomSheetContainer.tabLayout.visibility = View.GONE
        binding.bottomSheetContainer.filterContainer.visibility = View.GONE
        binding.bottomSheetContainer.titleText.visibility = View.VISIBLE
        binding.bottomSheetContainer.titleText.text = "Stores along route"
        binding.bottomSheetContainer.header.backgroundTintList = ColorStateList.valueOf(requireContext().getColor(R.color.RT_MAIN_BACKGROUND))
        binding.ivBack.setOnClickListener(
            ListItemClickHandler(this, 0))
        binding.ivBack2.setOnClickListener(
            ListItemClickHandler(
                this,
                3
            )
        )
        binding.bottomSheetContainer.storeList.recyclerView.layoutManager = layoutManager
        binding.bottomSheetContainer.storeList.recyclerView.adapter = storeAdapter
        val colorSheet = getResources().getColor(android.R.color.white)
        val colorText = Color.parseColor(AppConfig2.primaryColor)
        val behavior: BottomSheetBehavior<ConstraintLayout> = BottomSheetBehavior.from(binding.bottomSheetContainer.root)
        // The posted task runs after the next layout pass, while the state is set to collapsed
        // straight away.
        binding.root.post(TaskRunnable(6, behavior, this))
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        binding.ivDismiss.setOnClickListener(
            FragmentClickListener(
                11,
                this,
                behavior
            )
        )
        binding.bottomSheetContainer.tabContainer.setBackgroundColor(colorSheet)
        binding.bottomSheetContainer.tabLayout.setBackgroundColor(getResources().getColor(android.R.color.white))
        binding.bottomSheetContainer.tabLayout.setTabTextColors(ColorStateList.valueOf(colorText))
        binding.bottomSheetContainer.tabLayout.setSelectedTabIndicatorColor(colorText)
        // The banner shows whenever GPS is off or fine location is not granted.
        binding.locationOff.root.visibility = if (!hasLocationPermission()) View.VISIBLE else View.GONE
        binding.locationOff.enableLocationButton.setTextColor(Color.parseColor(AppConfig2.primaryColor))
        // A RequestPermission launcher whose result goes to ResultCallback; the enable button
        // below starts it.
        val launcher = registerForActivityResult(
            androidx.activity.result.contract.ActivityResultContracts.RequestPermission(), ResultCallback(
                this,
                5
            )
        )
        binding.locationOff.enableLocationButton.setOnClickListener(
            ComponentFactory(
                launcher,
                1
            )
        )
        binding.bottomSheetContainer.progressBar.indeterminateTintList = ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
        binding.bottomSheetContainer.actionText.setTextColor(Color.parseColor(AppConfig2.primaryColor))
        binding.bottomSheetContainer.actionIcon.setOnClickListener(
            ListItemClickHandler(this, 4))
        binding.bottomSheetContainer.actionText.setOnClickListener(
            ListItemClickHandler(this, 5))
        binding.bottomSheetContainer.actionIcon.imageTintList = ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
        // The map callback receives the app version and the sheet behaviour; the map is not ready
        // until it runs.
        binding.mapView.getMapAsync(
            ImageLoadTarget(
            this,
            select,
            behavior
        ))

        // "id" takes priority over "route_additional_data", and with neither present stores load
        // with null filters; requireArguments throws if the fragment has no arguments bundle.
        if(requireArguments().getString("id") != null){
            val lat = locationManager.latitude
            val lng = locationManager.longitude
            val filterKey = requireArguments().getString("id")
            val filters = AppliedFiltersData(lat, lng, key = filterKey)
            viewModel.loadStores(filters)
        }else if(requireArguments().getString("route_additional_data") != null){
            // The string is parsed into AppliedFiltersData and its position is then replaced with
            // the current location; a null parse result fails the non-null cast.
            val filters = E8.h_2().c(AppliedFiltersData::class.java, requireArguments().getString("route_additional_data")) as AppliedFiltersData
            filters.latitude = locationManager.latitude
            filters.longitude = locationManager.longitude
            viewModel.loadStores(filters)
        }else{
            viewModel.loadStores(null)
        }

        binding.bottomSheetContainer.tabLayout.addOnTabSelectedListener(
            TabListenerAdapter(
                this,
                2
            )
        )
        // Starts empty and is filled by SearchTextWatcher; threshold 2 means suggestions appear
        // only after two characters.
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, mutableListOf<String>())
        binding.dropdownField.setAdapter(adapter)
        binding.dropdownField.threshold = 2
        binding.dropdownField.addTextChangedListener(SearchTextWatcher(3, this, adapter))
        binding.dropdownContainer.setEndIconOnClickListener(
            ListItemClickHandler(
                this,
                1
            )
        )

        binding.dropdownField.onItemClickListener = FragmentItemClickListener(
            this,
            behavior,
            1
        )
        // Places.createClient requires Places to have been initialised before this point.
        placesClient = Places.createClient(requireContext())
    }
}
