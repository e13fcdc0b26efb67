package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** The plain answer of an action call: a server code and status, and any error texts. */
data class BaseResponse(
    @SerializedName("response_code") val responseCode: Int = 0,
    @SerializedName("response_status") val responseStatus: String? = null,
    val errors: List<String>? = null
)
