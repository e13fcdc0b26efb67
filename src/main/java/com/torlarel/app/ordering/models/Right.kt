package com.torlarel.app.ordering.models

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/** A row's right-hand part (text, button or image, by type); tapping it opens its route. */
class Right(
    val type: String? = null,
    val title: String? = null,
    val text: String? = null,
    @SerializedName("text_color") val textColor: String? = null,
    @SerializedName("background_color") val backgroundColor: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null
) : RouteInfo()
