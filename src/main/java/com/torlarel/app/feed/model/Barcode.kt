package com.torlarel.app.feed.model

import com.google.gson.annotations.SerializedName
import com.torlarel.app.model.RouteInfo

/**
 * A barcode card's section: the value drawn by type (a barcode format, "qr_code" or "image"), the
 * card number shown with show_card_number, an alternate id, and the offers-applied and
 * link-bank-account rows, each leading to its route.
 */
class Barcode(
    @SerializedName("barcode_type") val barcodeType: String? = null,
    @SerializedName("barcode_value") val barcodeValue: String? = null,
    @SerializedName("show_card_number") val showCardNumber: Boolean? = null,
    @SerializedName("alt_id") val altId: String? = null,
    @SerializedName("offers_applied") val offersApplied: OffersApplied? = null,
    @SerializedName("link_bank_account") val linkBankAccount: LinkBankAccount? = null
) {
    class OffersApplied(val header: String? = null) : RouteInfo()

    class LinkBankAccount(
        val label: String? = null,
        @SerializedName("fine_print") val finePrint: String? = null,
        @SerializedName("left_icon") val leftIcon: String? = null
    ) : RouteInfo()
}
