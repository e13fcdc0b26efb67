package com.torlarel.app.store.models

/** POST map/list: the store map's filter sections. */
data class StoreMapData(
    val filters: List<Filter> = emptyList()
)
