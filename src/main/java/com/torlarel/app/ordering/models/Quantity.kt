package com.torlarel.app.ordering.models

/** The quantity section: its label, starting count and highest count. */
data class Quantity(
    val subject: String = "",
    val default: Int? = null,
    val max: Int? = null
)
