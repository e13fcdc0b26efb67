package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** The user's loyalty card (GET loyalty/userCardExt): where its manage button and offers lead. */
data class LoyaltyUserCard(
    val config: Config? = null,
    val offers: Offers? = null
) {
    /** The manage button's route. */
    class Config : RouteInfo()

    data class Offers(
        @SerializedName("page_id") val pageId: String?
    )
}
