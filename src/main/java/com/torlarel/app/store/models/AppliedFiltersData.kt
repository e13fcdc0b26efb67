package com.torlarel.app.store.models

/** POST map/list: where the user is and which store list or filter key to load. */
data class AppliedFiltersData(
    var latitude: Double? = null,
    var longitude: Double? = null,
    val id: String? = null,
    val key: String? = null
)
