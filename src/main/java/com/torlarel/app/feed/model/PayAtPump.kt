package com.torlarel.app.feed.model

import com.torlarel.app.model.RouteInfo

/** A pay-at-pump card's section: a header, copy and icon; a tap on the card leads to its route. */
class PayAtPump(
    val header: String? = null,
    val copy: String? = null,
    val icon: String? = null
) : RouteInfo()
