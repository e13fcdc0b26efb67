package com.torlarel.app.ordering.models

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.HeaderData

/** GET order_item/{id}: the item page's header and sections. */
data class OrderItemData(
    @SerializedName("header") val headerData: HeaderData?,
    val sections: List<Section>?
)
