package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** Where a tap leads: a route and its type, with any extra data or payment the route needs. */
open class RouteInfo(
    val route: String? = null,
    @SerializedName("route_type") val routeType: String? = null,
    val payment: Payment? = null,
    @SerializedName("route_additional_data") val routeAdditionalData: String? = null
) {
    /** A route can be opened only when both its route and its type are given. */
    val isValidRoute: Boolean
        get() = !route.isNullOrEmpty() && !routeType.isNullOrEmpty()
}
