package com.torlarel.app.model

/** The content of a feed row: its components, each of which may draw a divider below it. */
data class Element(
    val components: List<Component>?
) {
    /** divider is a color string, e.g. "#DDDDDD"; null draws none. */
    data class Component(
        val divider: String?
    )
}
