package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** A Google Pay charge a route asks for, and the route that takes its token. */
data class Payment(
    val amount: Double,
    val gateway: String?,
    @SerializedName("gateway_merchant_id") val gatewayMerchantId: String?,
    @SerializedName("action_route") val actionRoute: String?
)
