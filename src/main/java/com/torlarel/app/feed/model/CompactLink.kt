package com.torlarel.app.feed.model

import com.torlarel.app.model.RouteInfo

/** A compact link row of the feed: an icon, a subject and a body; a tap opens its route. */
class CompactLink(
    val subject: String? = null,
    val body: String? = null,
    val icon: String? = null
) : RouteInfo()
