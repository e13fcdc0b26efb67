package com.torlarel.app.inbox.models

import com.google.gson.annotations.SerializedName

/** One inbox message; sentDate is in epoch seconds, and route with routeType is the screen it opens. */
data class Notification(
    val id: String,
    val header: String?,
    val message: String?,
    @SerializedName("sent_date") val sentDate: Long?,
    var read: Boolean?,
    val route: String? = null,
    @SerializedName("route_type") val routeType: String? = null
)
