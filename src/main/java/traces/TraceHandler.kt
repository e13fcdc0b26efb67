package traces

/**
 * The SDK's own launch and feature traces: their store, and the lock under which a feature flag's
 * deletes and the inserts run, so they never interleave.
 */
class TraceHandler(@JvmField val traceStore: TraceStore) {
    @JvmField
    val lock = Any()
}
