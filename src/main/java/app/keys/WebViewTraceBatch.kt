package app.keys

/**
 * Web view traces written to a file in batches: [pending] is the scheduled write, [mapRef] the traces'
 * map marked when it changed since the last write, [store] the file and [key] what the map is written
 * under.
 */
interface WebViewTraceBatch {
    val pending: Any?
    val mapRef: Any?
    val store: Any?
    val key: String?
}
