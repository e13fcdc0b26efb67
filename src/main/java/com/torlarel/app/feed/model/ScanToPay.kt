package com.torlarel.app.feed.model

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/**
 * A scan-to-pay card's section: a header, copy and icon, the barcode (type and value) to scan, and
 * a link text; the card and the link lead to its route.
 */
class ScanToPay(
    val header: String? = null,
    val copy: String? = null,
    val icon: String? = null,
    @SerializedName("barcode_type") val barcodeType: String? = null,
    @SerializedName("barcode_value") val barcodeValue: String? = null,
    @SerializedName("link_text") val linkText: String? = null
) : RouteInfo()
