package com.torlarel.app.feed.model

import com.torlarel.app.model.RouteInfo
import com.torlarel.app.model.StoreData

/** A store row of the feed: the store, its texts' colour, and where a tap leads. */
class StoreDetails(
    val store: StoreData,
    val text_color: String? = null
) : RouteInfo()
