package com.torlarel.app.ordering.models

import com.google.gson.annotations.SerializedName

/** One choice of a configuration or options section; currentSelection is its picked count. */
data class Option(
    val id: String = "",
    val subject: String = "",
    val body: String = "",
    @SerializedName("image_url") val imageUrl: String? = null,
    val price: Double = 0.0,
    val default: Int = 0,
    val max: Int = 0,
    @SerializedName("max_limit") val maxLimit: Int? = null,
    @SerializedName("current_selection") var currentSelection: Int? = null
)
