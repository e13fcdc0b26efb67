package com.torlarel.app.model

/** A tab of a feed page's tab bar: its title, whether it starts selected, and the route it opens. */
class Navigation(
    val title: String? = null,
    val selected: Boolean = false
) : RouteInfo()
