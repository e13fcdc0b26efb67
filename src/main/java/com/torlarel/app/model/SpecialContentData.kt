package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/** A special offer card of the feed: its image's height to width (0 when unset) and its footer. */
data class SpecialContentData(
    @SerializedName("height_ratio") val heightRatio: Float = 0f,
    val footer: Footer? = null
) {
    /** The strip under the image: a subject in its own colour, a body and an icon's URL. */
    data class Footer(
        val subject: String?,
        val body: String?,
        val text_color: String?,
        val icon: String?
    )
}
