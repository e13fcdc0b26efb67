package com.torlarel.app.feed.model

import com.google.gson.annotations.SerializedName

/**
 * The video of a video row: its file, height to width (0 when unset), whether it plays by itself,
 * loops, and offers full screen.
 */
data class FeedVideoData(
    val file: String = "",
    @SerializedName("height_ratio") val heightRatio: Float = 0f,
    val autoplay: Boolean = false,
    @SerializedName("video_loop") val videoLoop: Boolean = false,
    @SerializedName("full_screen") val fullScreen: Boolean = false
)
