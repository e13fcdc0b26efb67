package com.torlarel.app.dialog

import com.torlarel.app.model.RouteInfo

/** What a content field opens: a route, under the content's id. */
class Content(val id: String? = null) : RouteInfo()
