package app.directions

/** What a tap on a store's directions does: opens the directions to it. */
fun interface DirectionsClickListener {
    fun openDirections()
}
