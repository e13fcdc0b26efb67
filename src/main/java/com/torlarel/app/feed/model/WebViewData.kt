package com.torlarel.app.feed.model

/** A web page shown in a feed row: its URL, height to width (0 when unset) and whether it scrolls. */
data class WebViewData(
    val url: String = "",
    val height_ratio: Float = 0f,
    val scrollable: Boolean = false
)
