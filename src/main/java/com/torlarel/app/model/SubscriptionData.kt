package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** GET car_wash/packages: the packages, which one is active, and where payment is set up. */
data class SubscriptionData(
    val packages: List<Packages> = emptyList(),
    @SerializedName("payment_configuration_url") val paymentConfigurationUrl: String? = null
) {
    /** The next step of a package change; none when the response carries no action. */
    val action: SubscriptionAction = SubscriptionAction()

    data class Packages(
        val id: String? = null,
        var active: Boolean = false,
        val image: String? = null,
        val subtitle: String? = null
    )
}
