package traces

/** Keeps the SDK's own traces until they are sent. */
interface TraceStore {
    /** Deletes the stored traces with any of [names]. */
    fun deleteTraces(names: Array<String>)

    fun insertTraces(traces: List<*>)
}
