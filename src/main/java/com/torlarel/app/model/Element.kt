package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/**
 * The content of a feed row: its components (nested rows, each of which may draw a divider below
 * it), and the form values it sends with a route. An options row also lists its options, shown as radio
 * buttons or toggles (optionType), one or several of them selected (multiselect).
 */
data class Element @JvmOverloads constructor(
    val components: List<DiscountsFeedResponse.FeedItem>? = null,
    @SerializedName("data_to_send") var dataToSend: HashMap<String, String>? = null,
    val options: List<Options> = emptyList(),
    val multiselect: Boolean = false,
    @SerializedName("option_type") val optionType: String? = null,
    @SerializedName("select_image") val selectImage: String? = null,
    @SerializedName("deselect_image") val deselectImage: String? = null
) : RouteInfo() {
    /** A modal row's fields, drawn in order. */
    val items: List<com.torlarel.app.dialog.Field>? = null

    /** A text row's title, tint, size ("small" or regular), icon and alignment. */
    val title: String? = null
    @SerializedName("tint_color") val tintColor: String? = null
    @SerializedName("font_size") val fontSize: String? = null
    val icon: String? = null
    val align: String? = null

    /** A two-sided row: the left text, a subtitle below it, and the right part. */
    val left: String? = null
    val subtitle: String? = null
    val right: Right? = null

    /** A card's header image, drawn at height_ratio of its width, and its features. */
    @SerializedName("header_image") val headerImage: String? = null
    @SerializedName("height_ratio") val heightRatio: Float? = null
    val features: Features = Features()

    /** An action row's button; a tap opens its route. */
    @SerializedName("action_button") private val actionButton: RouteInfo? = null

    fun getActionButton(): RouteInfo? = actionButton

    /** A dialog field row's background colour, and whether it drops its side padding. */
    val background_color: String? = null
    val disable_padding: Boolean = false

    /** The right part of a row by type ("text", "icon", else a button); a tap opens its route. */
    class Right(
        val type: String? = null,
        val text: String? = null,
        val color: String? = null,
        val icon: String? = null
    ) : RouteInfo()

    /**
     * What a card offers: the barcode type, the alt id, offers, payments, call support and
     * carousel rows, with the support number and the texts and images some of them show.
     */
    class Features(
        @SerializedName("barcode_type") val barcodeType: String? = null,
        @SerializedName("alt_id") val altId: Boolean? = null,
        val offers: Boolean? = null,
        val payments: Boolean? = null,
        @SerializedName("call_support") val callSupport: Boolean? = null,
        val carousel: Boolean? = null,
        @SerializedName("call_support_number") val callSupportNumber: String? = null,
        @SerializedName("alt_id_copy") val altIdCopy: String? = null,
        @SerializedName("offer_applied_icon") val offerAppliedIcon: String? = null,
        @SerializedName("scan_to_pay_header_image") val scanToPayHeaderImage: String? = null
    )
}
