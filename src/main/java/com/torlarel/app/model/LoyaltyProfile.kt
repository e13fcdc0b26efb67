package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/**
 * GET loyalty/extra/profile: the user's loyalty profile, under the fields PUT loyalty/extra/profile
 * takes; the edit-account form shows it.
 */
class LoyaltyProfile(
    val title: String? = null,
    val first: String? = null,
    val last: String? = null,
    val address: String? = null,
    val city: String? = null,
    val state: String? = null,
    val zip: String? = null,
    @SerializedName("contact_phone") val contactPhone: String? = null,
    @SerializedName("contact_email") val contactEmail: String? = null,
    val birthday: String? = null,
    val promo: String? = null
)
