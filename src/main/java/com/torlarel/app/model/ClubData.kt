package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/**
 * A club card of the feed: image, subject and fine print with its icon; with show_counter, the
 * points received against the threshold as a bar ("progress") or a state label ("state"); a
 * route title, an action icon and a footer button, each leading somewhere. A scanned club flashes
 * its overlay; a disabled one dims its footer button.
 */
class ClubData(
    @SerializedName("image_url") val imageURL: String? = null,
    val subject: String? = null,
    @SerializedName("fine_print") val finePrint: String? = null,
    @SerializedName("fine_print_icon") val finePrintIcon: String? = null,
    @SerializedName("show_counter") val showCounter: Boolean = false,
    @SerializedName("points_received") val pointsReceived: Int = 0,
    @SerializedName("points_threshold") val pointsThreshold: Int = 0,
    @SerializedName("counter_type") val counterType: String? = null,
    @SerializedName("state_copy") val stateCopy: String? = null,
    @SerializedName("route_title") val routeTitle: String? = null,
    val action: Action? = null,
    var scanned: Boolean = false,
    val disabled: Boolean = false,
    @SerializedName("footer_button") val footerButton: FooterButton? = null
) : RouteInfo() {
    /** The card's action: an icon and its route. */
    class Action(val icon: String? = null) : RouteInfo()

    /** The footer button: its title, filled or bordered, and its route. */
    class FooterButton(
        @SerializedName("route_title") val routeTitle: String? = null,
        @SerializedName("button_fill") val buttonFill: Boolean = false
    ) : RouteInfo()
}
