package com.torlarel.app.map.model

import com.google.gson.annotations.SerializedName

/** One leg of a directions route: its ends and how long it takes. */
data class LegsItem(
    @SerializedName("start_location") val startLocation: Location,
    @SerializedName("end_location") val endLocation: Location,
    val duration: Duration
) {
    data class Location(val lat: Double, val lng: Double)

    /** value is in seconds. */
    data class Duration(val value: Int)
}
