package app.carwash

/**
 * Batching state of a hub store: whether the batched directory holds data, and its record and
 * byte counts since the batch started at [batchTimestamp].
 */
class Config {
    var hasData = false
    var isReset = false
    var recordCount = 0
    var byteCount = 0L
    var batchTimestamp: String? = null
}
