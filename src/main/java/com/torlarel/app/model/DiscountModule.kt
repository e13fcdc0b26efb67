package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** GET discount/{id}: the offer to redeem and the dialog that confirms it. */
data class DiscountModule(
    val redeem: Redeem?,
    val confirmation: Confirmation?
) {
    data class Confirmation(
        val icon: String?,
        val subject: String?,
        val body: String?,
        @SerializedName("dismiss_button") val dismissButton: String?,
        @SerializedName("continue_button") val continueButton: String?
    )
}
