package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** A store: where it is, how it shows, the user's tie to it and its fuel prices. */
data class StoreData(
    val id: Int,
    val name: String,
    val logo: String?,
    val latitude: String,
    val longitude: String,
    @SerializedName("location") val locationData: LocationData,
    @SerializedName("user") val userData: StoreUserData,
    @SerializedName("gas_data") val gasDataList: List<com.torlarel.app.store.models.GasData>?
) {
    /** Marked on the device: a followed store is shown liked, the chosen one selected. */
    @get:JvmName("isLiked")
    var liked: Boolean = false
    var isSelected: Boolean = false
    var route: String? = null
    @SerializedName("route_type") var routeType: String? = null

    /** The store's open state (text and colour), image and its height to width, default flag. */
    val status: Status = Status()
    @SerializedName("store_image") val storeImage: String? = null
    @SerializedName("store_image_ratio") val storeImageRatio: String? = null
    @SerializedName("default_store") val defaultStore: Boolean = false

    class Status(val text: String? = null, val color: String? = null)
}
