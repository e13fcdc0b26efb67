package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/**
 * A redeemable offer as its redeem screen shows it: up to two lines under the subject (expiry,
 * then location), each a text and its icon, and whether the not-accepted button shows.
 */
data class Redeem(
    val subject: String?,
    val image: String?,
    val lines: List<Line>? = null,
    @SerializedName("show_coupon_not_accepted_button") val showCouponNotAcceptedButton: Boolean? = null
) {
    data class Line(val copy: String?, val icon: String?)
}
