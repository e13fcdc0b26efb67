package com.torlarel.app.ordering.models

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/** The basket's items, with a header link and an action row. */
class Selections(
    val title: String = "",
    @SerializedName("header_link") val headerLink: HeaderLink? = null,
    val items: List<SelectionsItem> = emptyList(),
    val action: HeaderLink? = null
)

/** A basket item: tapping it opens its route, delete is the route that removes it. */
class SelectionsItem(
    val subject: String? = null,
    val description: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    val price: String = "",
    @SerializedName("count_bubble") val countBubble: Int? = null,
    val delete: RouteInfo? = null
) : RouteInfo()
