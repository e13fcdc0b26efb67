package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** GET stores/lookupExt (and its favorites): one page of stores. */
data class StoreDirectories(
    @SerializedName("data") val storeDirectories: List<StoreDirectory>?
)
