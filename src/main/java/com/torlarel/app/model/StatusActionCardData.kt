package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/**
 * A status card of the feed: a subject (or a countdown to countdownTimestamp, in epoch seconds),
 * fine print, and a button (text and colour) that follows the card's route.
 */
class StatusActionCardData(
    val subject: String? = null,
    @SerializedName("fine_print") val finePrint: String? = null,
    @SerializedName("button_text") val buttonText: String? = null,
    @SerializedName("button_background_color") val buttonBackgroundColor: String? = null,
    @SerializedName("countdown_timestamp") val countdownTimestamp: Long? = null
) : RouteInfo()
