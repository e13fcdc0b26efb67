package com.torlarel.app.map.model

/**
 * A route to draw on a map: the names of its two ends, their coordinates, and the directions
 * answer's encoded overview line.
 */
data class Route(
    val startName: String,
    val endName: String,
    val startLatitude: Double,
    val startLongitude: Double,
    val endLatitude: Double,
    val endLongitude: Double,
    val overviewPolyline: String
)
