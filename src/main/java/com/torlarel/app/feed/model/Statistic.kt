package com.torlarel.app.feed.model

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/**
 * A statistic row of the feed: a title and icon over a ring filled by current out of max, with a
 * fine print, a footer and a button (or, half width, an action icon) leading to its route.
 */
class Statistic(
    val title: String? = null,
    val icon: String? = null,
    val current: Double = 0.0,
    val max: Double = 0.0,
    @SerializedName("current_text") val currentText: String? = null,
    @SerializedName("max_text") val maxText: String? = null,
    @SerializedName("fine_print") val finePrint: String? = null,
    val footer: String? = null,
    @SerializedName("button_text") val buttonText: String? = null,
    @SerializedName("action_icon") val actionIcon: String? = null
) : RouteInfo()
