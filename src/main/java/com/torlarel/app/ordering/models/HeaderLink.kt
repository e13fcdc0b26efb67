package com.torlarel.app.ordering.models

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/** A link beside a section's title or under its rows, with its route. */
class HeaderLink(
    val title: String = "",
    @SerializedName("image_url") val imageUrl: String? = null
) : RouteInfo()
