package collectors

/** Gives the SDK events to send: a name with its data, and whether there were none. */
interface DataCollector {
    fun loadSdkEvents(): Pair<*, *>
}
