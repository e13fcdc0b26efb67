package com.torlarel.app.store.models

import com.google.gson.annotations.SerializedName

/** A store filter option; the quick ones also show as chips above the map. */
data class Option(
    val id: Int,
    val title: String?,
    @SerializedName("show_in_quick_filter") val show_in_quick_filter: Boolean = false
)
