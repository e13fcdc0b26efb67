/*
 * Gson-read models for the suggestions row: a titled list of items, with an optional header link
 * above it.
 */
package com.torlarel.app.ordering.models

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/** Items offered beside the basket, in a row. */
class Suggestions(
    val title: String = "",
    @SerializedName("header_link") val headerLink: HeaderLink? = null,
    val items: List<SuggestionsItem> = emptyList()
)

/**
 * One suggested item; item_title and image_url arrive under those JSON names, and as a RouteInfo
 * it also carries a route.
 */
class SuggestionsItem(
    @SerializedName("item_title") val itemTitle: String? = null,
    val subject: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    val price: String? = null
) : RouteInfo()
