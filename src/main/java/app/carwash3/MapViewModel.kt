package app.carwash3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.fragment.app.Fragment
import app.core5.buildDirectionsUrlToPlace
import app.location.LocationOwner
import com.google.android.gms.maps.model.LatLng
import app.network.RtServiceHolder
import app.network.SuccessResponse
import com.torlarel.app.map.model.Route
import com.torlarel.app.store.models.AppliedFiltersData
import com.torlarel.app.store.models.Place
import com.torlarel.app.store.models.StoreMapData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.IOException

/**
 * The store map's state, shared by the map (at activity scope) or the route planner (its own) and the
 * filters screen they open: the filter sections, the option states ticked so far (section id, then
 * option id) and the applied filters;
 * the stores POST map/list gives, in the order last asked for, whether they are loading, the
 * selected store and the route drawn to it.
 */
class MapViewModel @JvmOverloads constructor(private val api: RtServiceHolder = RtServiceHolder()) : ViewModel() {
    val filterIdMap = LinkedHashMap<String, HashMap<Int, Boolean>>()
    val storeMapData = MutableLiveData<StoreMapData>()
    val appliedFilters: LiveData<AppliedFiltersData?> = MutableLiveData()
    val checkedStates: LiveData<Map<String, HashMap<Int, Boolean>>> = MutableLiveData()
    val stores: LiveData<List<Place>> = MutableLiveData()
    val isLoading: LiveData<Boolean> = MutableLiveData(false)
    val selectedPlace: LiveData<Place?> = MutableLiveData()
    val route: LiveData<Route?> = MutableLiveData()

    /** Pixels the camera keeps clear at the map's edges when it moves to a store. */
    var mapPadding = 0

    val selectedStore: Place?
        get() = selectedPlace.value

    private var lastFilters: AppliedFiltersData? = null

    /** The store number typed in the search bar (none: no store asked for). */
    val searchQuery = MutableLiveData<String?>()

    /**
     * Loads the stores for the search bar's store number, with the last filters' options and
     * position; no number loads them all (FragmentClickListener kind 1 clears the search).
     */
    fun searchBar() {
        val last = lastFilters ?: AppliedFiltersData()
        val filter = AppliedFiltersData.AppliedFilter(AppliedFiltersData.Location(searchQuery.value), last.filter?.options ?: emptyMap())
        loadStores(last.copy(filter = filter))
    }

    /** Loads the stores for these filters (none: the whole list); a failed load keeps the last list. */
    fun loadStores(filters: AppliedFiltersData?) {
        lastFilters = filters
        (isLoading as MutableLiveData).value = true
        viewModelScope.launch {
            val response = api.rtService.getMapList(filters ?: AppliedFiltersData())
            val data = if (response is SuccessResponse) response.body.data else null
            if (data != null) {
                storeMapData.value = data
                (stores as MutableLiveData).value = data.stores
            }
            isLoading.value = false
        }
    }

    fun refreshStores() = loadStores(lastFilters)

    /** Nearest first, by the distances worked out when the list was shown. */
    fun sortByDistance() {
        stores.value?.let { (stores as MutableLiveData).value = it.sortedBy { place -> place.distValue } }
    }

    /** Cheapest gas first; stores without a price come last. */
    fun sortByLeastExpensive() {
        stores.value?.let { list ->
            (stores as MutableLiveData).value = list.sortedBy { it.store.map?.gas_price?.toDoubleOrNull() ?: Double.MAX_VALUE }
        }
    }

    /**
     * Applies a store number and the ticked options (a blank store number applies none) and loads
     * the stores for them, at the last filters' position.
     */
    fun applyFilters(storeNumber: String, states: Map<String, HashMap<Int, Boolean>>) {
        val options = LinkedHashMap<String, List<Int>>()
        for ((section, rows) in states) {
            val ticked = rows.filterValues { it }.keys.toList()
            if (ticked.isNotEmpty()) options[section] = ticked
        }
        val location = AppliedFiltersData.Location(storeNumber.ifBlank { null })
        val filter = AppliedFiltersData.AppliedFilter(location, options)
        (appliedFilters as MutableLiveData).value = AppliedFiltersData(filter = filter)
        (checkedStates as MutableLiveData).value = HashMap(states)
        loadStores((lastFilters ?: AppliedFiltersData()).copy(filter = filter))
    }

    /**
     * Routes (driving) from the screen's last fix to the place picked among the search
     * suggestions and sets it as the route; a failed or empty answer keeps the last route.
     */
    suspend fun loadPlaceDetails(fragment: Fragment, placeId: String) {
        val locationManager = (fragment as LocationOwner).locationManager
        val origin = LatLng(locationManager.latitude, locationManager.longitude)
        val url = buildDirectionsUrlToPlace(fragment.requireContext(), origin, placeId)
        val body = try {
            withContext(Dispatchers.IO) { api.rtService.fetchDirections(url).execute().body() }
        } catch (e: IOException) {
            null
        }
        if (body == null || body.status != "OK" || body.routes.isEmpty()) return
        val leg = body.routes[0].legs[0]
        (route as MutableLiveData).value = Route("A", "B", leg.startLocation.lat, leg.startLocation.lng,
            leg.endLocation.lat, leg.endLocation.lng, body.routes[0].overviewPolyline.points)
    }

    /** Drops the route drawn to the store (the route sheet's dismiss, MultiClickListener kind 11). */
    fun reset() {
        (route as MutableLiveData).value = null
    }

    /** Drops the applied filters and loads the stores without them. */
    fun clearFilters() {
        filterIdMap.clear()
        (appliedFilters as MutableLiveData).value = null
        (checkedStates as MutableLiveData).value = emptyMap()
        loadStores(lastFilters?.copy(filter = null))
    }
}
