package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** A toolbar side button: its icon, tint and badge, and the route it opens. */
class LeftRight(
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("icon_tint") val iconTint: Boolean? = null,
    @SerializedName("show_bubble") val showBubble: Boolean = false,
    @SerializedName("bubble_count") val bubbleCount: Int = 0
) : RouteInfo()
