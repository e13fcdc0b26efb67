package com.torlarel.app.store.models

/** One filter section of the store map: its title and the options the user can tick. */
data class Filter(
    val id: String,
    val label: String?,
    val options: List<Option> = emptyList()
)
