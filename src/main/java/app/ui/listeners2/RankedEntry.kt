package app.ui.listeners2

/** An entry ranked twice, with two keys that break ties. */
interface RankedEntry {
    val primaryRank: Int
    val secondaryRank: Int
    val firstKey: String
    val secondKey: String
}
