package app.keyvalue

/** Writes a map to the file at a path, under a key. */
interface MapWriter {
    fun write(path: String?, map: Map<*, *>, key: String?)
}
