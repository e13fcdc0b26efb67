package com.torlarel.app.model

/** One tappable item of the header's stats row. */
class SubHeaderData : RouteInfo()
