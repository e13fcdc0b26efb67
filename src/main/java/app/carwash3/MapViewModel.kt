package app.carwash3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.torlarel.app.store.models.AppliedFiltersData
import com.torlarel.app.store.models.StoreMapData

/**
 * The store map's state, shared at activity scope by the map and its filters screen: the filter
 * sections, the option states ticked so far (section id, then option id) and the applied filters.
 */
class MapViewModel : ViewModel() {
    val filterIdMap = LinkedHashMap<String, HashMap<Int, Boolean>>()
    val storeMapData = MutableLiveData<StoreMapData>()
    val appliedFilters: LiveData<AppliedFiltersData?> = MutableLiveData()
    val checkedStates: LiveData<Map<String, HashMap<Int, Boolean>>> = MutableLiveData()

    /** Applies a store number and the ticked options; a blank store number applies none. */
    fun applyFilters(storeNumber: String, states: Map<String, HashMap<Int, Boolean>>) {
        val options = LinkedHashMap<String, List<Int>>()
        for ((section, rows) in states) {
            val ticked = rows.filterValues { it }.keys.toList()
            if (ticked.isNotEmpty()) options[section] = ticked
        }
        val location = AppliedFiltersData.Location(storeNumber.ifBlank { null })
        (appliedFilters as MutableLiveData).value = AppliedFiltersData(
            filter = AppliedFiltersData.AppliedFilter(location, options)
        )
        (checkedStates as MutableLiveData).value = HashMap(states)
    }

    fun clearFilters() {
        filterIdMap.clear()
        (appliedFilters as MutableLiveData).value = null
        (checkedStates as MutableLiveData).value = emptyMap()
    }
}
