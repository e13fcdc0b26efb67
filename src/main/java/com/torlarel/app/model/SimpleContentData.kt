package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/**
 * A content row of the feed: a subject and body with an icon on the left, and on the right a text
 * or an icon that leads somewhere of its own; a tap on the row follows the row's route.
 */
class SimpleContentData(
    val subject: String? = null,
    val body: String? = null,
    @SerializedName("left_icon") val leftIcon: String? = null,
    @SerializedName("right_text") val rightText: String? = null,
    val right: Right
) : RouteInfo() {
    /** The right-hand icon and where it leads. */
    class Right(val icon: String? = null) : RouteInfo()
}
