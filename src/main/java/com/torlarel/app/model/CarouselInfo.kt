package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/**
 * A carousel row's header (title and "view all" link to a page) and how it runs: "auto" slides
 * round endlessly, anything else stops at the last card; columns is the cards per screen.
 */
data class CarouselInfo(
    @SerializedName("carousel_title") val carouselTitle: String? = null,
    @SerializedName("carousel_link_copy") val carouselLinkCopy: String? = null,
    @SerializedName("carousel_page_id") val carouselPageId: String? = null,
    @SerializedName("carousel_function") val carouselFunction: String? = null,
    val columns: String = "1"
)
