package com.torlarel.app.ordering.models

import com.google.gson.annotations.SerializedName

/** A section of options picked by tapping; required ones take exactly one. */
data class Configuration(
    val subject: String = "",
    val description: String = "",
    val required: Boolean? = null,
    val expandable: Boolean = false,
    val expanded: Boolean? = null,
    val hidden: Boolean? = null,
    @SerializedName("max_limit") val maxLimit: Int? = null,
    @SerializedName("visibility_dependent_on_id") val visibilityDependentOnId: String? = null,
    val options: List<Option> = emptyList()
)
