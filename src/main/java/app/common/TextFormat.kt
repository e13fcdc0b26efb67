package app.common

/** A count with its unit, as the directions ETA shows it ("2 hr"). */
object TextFormat {
    @JvmStatic
    fun formatUnit(count: Int, unit: String): String = count.toString() + unit
}
