package app.timing

/** An item carrying the sample it was taken from. */
interface TimedItem {
    val sample: Sample

    interface Sample {
        val time: Long
    }
}
