package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** One store of a store list. */
data class StoreDirectory(
    @SerializedName("store") val storeData: StoreData
)
