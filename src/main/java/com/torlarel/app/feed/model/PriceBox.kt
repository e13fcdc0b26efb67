package com.torlarel.app.feed.model

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/** A price box row of the feed: an amount with its fine print, an image, a fine print and a button to its route. */
class PriceBox(
    val amount: String? = null,
    @SerializedName("amount_fine_print") val amountFinePrint: String? = null,
    @SerializedName("fine_print") val finePrint: String? = null,
    val image: String? = null,
    @SerializedName("button_text") val buttonText: String? = null
) : RouteInfo()
