package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/**
 * The fuel rewards card: its title, the amount saved towards the next discount out of the amount
 * it needs, the current discount, fine prints, the basket's fine print and the latest activity.
 */
class FuelRewardsData(
    val title: String? = null,
    val label: String? = null,
    @SerializedName("current_amount") val currentAmount: Double = 0.0,
    @SerializedName("max_amount") val maxAmount: Double = 0.0,
    @SerializedName("current_discount_text") val currentDiscountText: String? = null,
    val discount: String? = null,
    @SerializedName("fine_print_label") val finePrintLabel: String? = null,
    @SerializedName("fine_print") val finePrint: String? = null,
    @SerializedName("basket_fine_print") val basketFinePrint: String? = null,
    @SerializedName("recent_label") val recentLabel: String? = null,
    @SerializedName("recent_discount") val recentDiscount: String? = null,
    @SerializedName("more_text") val moreText: String? = null
)
