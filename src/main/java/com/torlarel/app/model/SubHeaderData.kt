package com.torlarel.app.model

/** One tappable item of the header's stats row: its title and subtitle, its icon, and where a tap leads. */
class SubHeaderData(
    val title: String? = null,
    val subtitle: String? = null,
    val icon: String? = null
) : RouteInfo()
