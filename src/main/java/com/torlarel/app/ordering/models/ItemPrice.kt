package com.torlarel.app.ordering.models

import com.google.gson.annotations.SerializedName

/** The item's picture, texts and base price. */
data class ItemPrice(
    val subject: String = "",
    val description: String = "",
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("height_ratio") val heightRatio: Float = 1f,
    val price: Double? = null
)
