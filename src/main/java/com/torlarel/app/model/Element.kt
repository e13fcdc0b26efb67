package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/**
 * The content of a feed row: its components, each of which may draw a divider below it, and the
 * form values it sends with a route. An options row also lists its options, shown as radio
 * buttons or toggles (optionType), one or several of them selected (multiselect).
 */
data class Element @JvmOverloads constructor(
    val components: List<Component>?,
    @SerializedName("data_to_send") var dataToSend: HashMap<String, String>? = null,
    val options: List<Options>? = null,
    val multiselect: Boolean = false,
    @SerializedName("option_type") val optionType: String? = null,
    @SerializedName("select_image") val selectImage: String? = null,
    @SerializedName("deselect_image") val deselectImage: String? = null
) : RouteInfo() {
    /** divider is a color string, e.g. "#DDDDDD"; null draws none. */
    data class Component(
        val divider: String?
    )
}
