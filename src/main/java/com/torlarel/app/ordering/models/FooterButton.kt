package com.torlarel.app.ordering.models

import com.torlarel.app.model.RouteInfo

/** The basket's bottom button: its label (integrity), a second line (subject) and its route. */
class FooterButton(
    val subject: String? = null,
    val integrity: String = "",
    val color: String? = null,
    val enabled: Boolean = true
) : RouteInfo()
