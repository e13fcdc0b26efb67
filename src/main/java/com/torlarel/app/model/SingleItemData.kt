package com.torlarel.app.model

/**
 * A single item card of the feed: its image (height to width, 0 when unset; cropped to a circle
 * with circle_mask), subject, subtitle and price, and an action icon that leads somewhere.
 */
class SingleItemData(
    val image: String? = null,
    val height_ratio: Float = 0f,
    val circle_mask: Boolean = false,
    val subject: String? = null,
    val subtitle: String? = null,
    val price: String? = null,
    val action: Action? = null
) : RouteInfo() {
    /** The card's action: an icon and its route. */
    class Action(val icon: String? = null) : RouteInfo()
}
