package com.torlarel.app.ordering.models

import com.google.gson.annotations.SerializedName

/** GET order_basket and order/{id}/receipt: the basket page's title and sections. */
data class OrderBasketData(
    @SerializedName("page_title") val pageTitle: String?,
    val sections: List<Any>?,
    @SerializedName("basket_sections") val basketSections: List<Any>?
)
