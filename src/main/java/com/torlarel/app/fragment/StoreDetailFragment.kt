package com.torlarel.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.transition.AutoTransition
import app.base.BaseFragment
import app.core5.buildDirectionsUrl
import app.dialog.field.ScrollListener
import app.location.LocationManager
import app.login2.TransportModeListener
import app.maps.MapRouteModule
import app.network.RtServiceHolder
import app.util2.ListItemClickHandler
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.Gson
import com.paytronix.parkers.R
import com.torlarel.app.model.StoreData
import com.torlarel.app.model.StoreDirectory
import javax.inject.Inject

/**
 * A store's detail: its name, address and status over its map, which shows the directions from
 * the user's location by car or on foot with each one's travel time; the button calls the store, and a tap on the
 * address opens the directions to it in a maps app.
 */
class StoreDetailFragment() : BaseFragment() {

    /** The store goes into the arguments, so that the screen is built again with it after a rotation or a restore. */
    constructor(store: StoreData) : this() {
        arguments = bundleOf("store" to Gson().toJson(store))
    }

    val store: StoreData by lazy { Gson().fromJson(requireArguments().getString("store"), StoreData::class.java) }

    @field:Inject
    lateinit var locationManager: LocationManager

    lateinit var binding: Binding
    var mapModule: MapRouteModule? = null

    /** The store lists' pager: page 0 lists a product's stores when showForProducts, the other the stores; the selection is cleared on a page change. */
    @JvmField var selectedStore: StoreDirectory? = null
    @JvmField var selectedMarker: Marker? = null
    @JvmField var showForProducts = false
    @JvmField var productStoreListFragment: StoreListFragment? = null
    @JvmField var storeListFragment: StoreListFragment? = null
    /** The stores on the map and their list mode: 0 the stores, 1 a product's stores. */
    var shownStores: MutableList<StoreDirectory> = ArrayList()
    var listMode = 0
    /** Orders stores west to east (x) or north to south (y). */
    @JvmField val xComparator: Comparator<StoreDirectory> = compareBy { it.storeData.longitude.toDouble() }
    @JvmField val yComparator: Comparator<StoreDirectory> = compareByDescending { it.storeData.latitude.toDouble() }

    /** The screen's views; content is the scrolling part with the line shown while more is below. */
    class Binding(val root: View) {
        val mapView: MapView = ViewCompat.requireViewById<MapView>(root, R.id.storeMap)
        val travelModeGroup: RadioGroup = ViewCompat.requireViewById<RadioGroup>(root, R.id.travelModeGroup)
        val etaDriving: TextView = ViewCompat.requireViewById<TextView>(root, R.id.etaDriving)
        val etaWalking: TextView = ViewCompat.requireViewById<TextView>(root, R.id.etaWalking)
        val floatingButton: Button = ViewCompat.requireViewById<Button>(root, R.id.floatingButton)
        val content = Content(ViewCompat.requireViewById<NestedScrollView>(root, R.id.scrollView), ViewCompat.requireViewById<View>(root, R.id.view3))
        val storeName: TextView = ViewCompat.requireViewById<TextView>(root, R.id.storeName)
        val storeAddress: TextView = ViewCompat.requireViewById<TextView>(root, R.id.storeAddress)
        val storeStatus: TextView = ViewCompat.requireViewById<TextView>(root, R.id.storeStatus)
        @JvmField val storeInfoView: View = ViewCompat.requireViewById<View>(root, R.id.storeInfoView)
        @JvmField val productInfoView: View = ViewCompat.requireViewById<View>(root, R.id.productInfoView)

        class Content(val scrollView: NestedScrollView, val view3: View)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = Binding(inflater.inflate(R.layout.fragment_store_detail, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val location = store.locationData
        binding.storeName.text = store.name
        binding.storeAddress.text = "${location.address}, ${location.city}, ${location.state} ${location.zip}"
        binding.storeStatus.text = store.status.text
        binding.floatingButton.setOnClickListener(MultiClickListener(6, this, location))
        binding.storeAddress.setOnClickListener(CoordinateClickListener(this, store.latitude.toFloat(), store.longitude.toFloat(), 2))
        binding.content.scrollView.setOnScrollChangeListener(ScrollListener(this, 2))
        binding.travelModeGroup.setOnCheckedChangeListener(TransportModeListener(this, AutoTransition(), store, 2))
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync { map ->
            mapModule = MapRouteModule(map, resources.getDimension(R.dimen.padding_32dp).toInt())
            updateDirections(store, "driving")
        }
    }

    /** Asks for the directions to store by mode ("driving" or "walking"); the answer fills that mode's time and draws the route. */
    fun updateDirections(store: StoreData, mode: String) {
        val origin = LatLng(locationManager.latitude(), locationManager.longitude())
        val destination = LatLng(store.latitude.toDouble(), store.longitude.toDouble())
        RtServiceHolder.rtService.fetchDirections(buildDirectionsUrl(requireContext(), mode, origin, destination))
            .enqueue(ListItemClickHandler(10, this, mode) as retrofit2.Callback<com.torlarel.app.map.model.Directions>)
    }

    /** Shows stores on the map, one marker each, in list mode mode. */
    fun showStores(mode: Int, stores: List<StoreDirectory>) {
        listMode = mode
        shownStores = ArrayList(stores)
        val map = mapModule?.map ?: return
        map.clear()
        for (store in stores) {
            map.addMarker(MarkerOptions().position(LatLng(store.storeData.latitude.toDouble(), store.storeData.longitude.toDouble())).title(store.storeData.name))
        }
    }

    /** Puts the shown stores in comparator's order. */
    fun applySort(comparator: Comparator<StoreDirectory>) {
        shownStores.sortWith(comparator)
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        binding.mapView.onDestroy()
        super.onDestroyView()
    }
}
