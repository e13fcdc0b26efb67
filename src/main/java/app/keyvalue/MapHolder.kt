package app.keyvalue

/** Entries kept by key; readers copy them while holding the holder's lock. */
interface MapHolder {
    val entries: Map<*, *>
}
