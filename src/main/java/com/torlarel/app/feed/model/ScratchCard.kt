package com.torlarel.app.feed.model

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/**
 * A scratch-off card of the feed: its image, subject, fine print and tag, the time it expires at
 * (milliseconds since the epoch, 0 for none) and its two buttons; a tap on the card opens its route.
 */
class ScratchCard(
    val subject: String? = null,
    @SerializedName("fine_print") val finePrint: String? = null,
    val image: String? = null,
    val tag: String? = null,
    @SerializedName("expires_at") val expiresAt: Long = 0L,
    @SerializedName("button_text") val buttonText: String? = null,
    @SerializedName("secondary_button") val secondaryButton: Footer? = null
) : RouteInfo()
