package com.torlarel.app.ordering.models

import com.google.gson.annotations.SerializedName

/** A titled list of rows, each with an optional picture and a right-hand part. */
class Details(val title: String = "", val items: List<DetailsItem> = emptyList())

class DetailsItem(
    val type: String? = null,
    val subject: String? = null,
    val description: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    val right: Right? = null
)
