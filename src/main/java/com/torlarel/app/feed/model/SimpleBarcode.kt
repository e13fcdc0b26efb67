package com.torlarel.app.feed.model

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/**
 * A simple barcode row: a header image, the value drawn by type (a barcode format, "qr_code" or
 * "image"), a content row (header, copy, icon) and a link text; both lead to the item's route.
 */
class SimpleBarcode(
    @SerializedName("header_image") val headerImage: String? = null,
    val type: String? = null,
    val value: String? = null,
    val header: String? = null,
    val copy: String? = null,
    val icon: String? = null,
    @SerializedName("link_text") val linkText: String? = null,
    val item: RouteInfo? = null
)
