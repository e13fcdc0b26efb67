package com.torlarel.app.model

import com.google.gson.annotations.SerializedName

/**
 * The content of a feed row: its components, each of which may draw a divider below it, and the
 * form values it sends with a route.
 */
data class Element @JvmOverloads constructor(
    val components: List<Component>?,
    @SerializedName("data_to_send") val dataToSend: HashMap<String, String>? = null
) {
    /** divider is a color string, e.g. "#DDDDDD"; null draws none. */
    data class Component(
        val divider: String?
    )
}
