/*
 * Records a chip's checked state in the filter map passed in, then reapplies all filters through
 * the view model. The map is changed in place, so every listener built on the same map adds to one
 * shared selection.
 */
package app.carwash3

import android.view.View
import com.google.android.material.chip.Chip
import com.torlarel.app.store.models.AppliedFiltersData
import com.torlarel.app.store.models.Filter
import com.torlarel.app.store.models.Option

class FilterChipClickListener(val filterIdMap: LinkedHashMap<String, HashMap<Int, Boolean>>
                              , val filter: Filter, val option: Option, val chip: Chip,
                              val fragment: StoreListMapFragment) : View.OnClickListener {

    override fun onClick(p0: View) {
        filterIdMap.getOrPut(filter.id) {
            hashMapOf()
        }.put(option.id, chip.isChecked)
        // The store number is taken from the location of the filters already applied, falling back
        // to an empty string when none are applied.
        val storeNumber = (fragment.viewModel.appliedFilters.value as AppliedFiltersData?)?.filter?.location?.store_number ?: ""
        fragment.viewModel.applyFilters(storeNumber, filterIdMap)
    }
}
