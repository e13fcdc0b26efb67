package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** POST scanner/{id}: whether the code was valid, what to show, and where to go next. */
class ScannerPostResponse(
    route: String? = null,
    val valid: Boolean = false,
    val invalid: Scanner.Message? = null,
    @SerializedName("valid_toast") val validToast: Toast? = null
) : RouteInfo(route) {
    data class Toast(val copy: String?)
}
