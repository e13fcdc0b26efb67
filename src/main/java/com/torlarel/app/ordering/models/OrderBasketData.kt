package com.torlarel.app.ordering.models

import com.google.gson.annotations.SerializedName

/** GET order_basket and order/{id}/receipt: the basket page's title, sections and footer button. */
data class OrderBasketData(
    @SerializedName("page_title") val pageTitle: String?,
    val sections: List<Any>?,
    @SerializedName("basket_sections") val basketSections: List<BasketSections>?,
    @SerializedName("footer_button") val footerButton: FooterButton? = null,
    val toolbar: Toolbar? = null
) {
    data class Toolbar(@SerializedName("toolbar_title") val toolbarTitle: String?)
}
