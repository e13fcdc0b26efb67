package com.torlarel.app.store.models

/** POST map/list: where the user is and which store list or filter key to load. */
data class AppliedFiltersData(
    var latitude: Double? = null,
    var longitude: Double? = null,
    val id: String? = null,
    val key: String? = null,
    val filter: AppliedFilter? = null
) {
    /** The store filters screen's choice: a store number, and the ticked option ids by section id. */
    data class AppliedFilter(val location: Location?, val options: Map<String, List<Int>>)

    data class Location(val store_number: String?)
}
