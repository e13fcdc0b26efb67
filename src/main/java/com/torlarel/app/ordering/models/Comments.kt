package com.torlarel.app.ordering.models

/** The comments section: a free text field, prefilled with text. */
data class Comments(
    val subject: String = "",
    val description: String = "",
    val required: Boolean? = null,
    val text: String? = null
)
