package app.apm

/** Reads one of the SDK's feature flags by its name. */
fun interface FlagReader {
    fun readFlag(name: String): Any?
}
