package com.torlarel.app.feed.model

import com.torlarel.app.model.RouteInfo

/** A search row of the feed: the field's hint; a search opens the route with the typed text as its data. */
class FeedSearch(val hint: String? = null) : RouteInfo()
