package com.torlarel.app.ordering.models

import com.google.gson.annotations.SerializedName

/** A section of options picked by count, each up to its max and all together up to max. */
data class Options(
    val subject: String = "",
    val description: String = "",
    val required: Boolean? = null,
    val expandable: Boolean = false,
    val expanded: Boolean? = null,
    val hidden: Boolean? = null,
    val max: Int = 0,
    @SerializedName("total_limit") val totalLimit: Int = 0,
    @SerializedName("visibility_dependent_on_id") val visibilityDependentOnId: String? = null,
    val options: List<Option> = emptyList()
)
