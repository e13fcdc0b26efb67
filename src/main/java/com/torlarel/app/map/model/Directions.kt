package com.torlarel.app.map.model

import com.google.gson.annotations.SerializedName

/** A directions answer: "OK" status and the routes, each with its legs and drawn line. */
data class Directions(
    val status: String,
    val routes: List<RouteItem>
) {
    data class RouteItem(
        val legs: List<LegsItem>,
        @SerializedName("overview_polyline") val overviewPolyline: Polyline
    )

    data class Polyline(val points: String)
}
