package com.torlarel.app.feed.model

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.Redeem
import com.torlarel.app.model.RouteInfo

/**
 * A compact content row of the feed: a left icon with its status level badge, a subject and body
 * with an icon beside them, and up to two footer lines (each a copy and its icon); a tap opens its route.
 */
class CompactContent(
    val subject: String? = null,
    val body: String? = null,
    val icon: String? = null,
    @SerializedName("left_icon") val leftIcon: String? = null,
    @SerializedName("status_level_icon") val statusLevelIcon: String? = null,
    val lines: List<Redeem.Line> = emptyList()
) : RouteInfo()
