package com.torlarel.app.store.models

/** POST map/list: the store map's filter sections and its stores. */
data class StoreMapData(
    val filters: List<Filter> = emptyList(),
    val stores: List<Place> = emptyList()
)
