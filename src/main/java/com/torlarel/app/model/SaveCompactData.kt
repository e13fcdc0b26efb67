/*
 * Holds the answer to saving an offer as Gson reads it, with snake_case keys mapped through
 * SerializedName. As a RouteInfo it can also carry a route to follow. interactive_disabled and
 * refresh_page are private and are read only through the two getters below.
 */
package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** POST discounts/saveCompact: the offer's new saved state and the alert that may follow. */
class SaveCompactData(
    val status: Boolean = false,
    @SerializedName("show_animation") val showAnimation: Boolean = false,
    val alert: Boolean? = null,
    @SerializedName("alert_copy") val alertCopy: String? = null,
    @SerializedName("alert_button") val alertButton: String? = null,
    @SerializedName("interactive_disabled") private val interactiveDisabled: Boolean = false,
    @SerializedName("refresh_page") private val refreshPage: Boolean = false
) : RouteInfo() {
    fun isInteractiveDisabled(): Boolean = interactiveDisabled
    fun isRefreshPage(): Boolean = refreshPage
}
