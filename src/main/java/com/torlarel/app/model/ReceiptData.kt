package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** GET car_wash/receipts/{type}: the receipts of one kind. */
data class ReceiptData(
    val items: List<Item>?
) {
    data class Item(
        val header: String?,
        val message: String?,
        @SerializedName("sent_title") val sentTitle: String?,
        val id: String? = null
    )
}
