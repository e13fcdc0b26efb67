package app.carwash

import remote.RemoteConfig

/**
 * Batching state of a hub store: whether the batched directory holds data, and its record and
 * byte counts since the batch started at [batchTimestamp].
 */
class Config() {
    /** A hub store's base limit and the remote constraints applied to it; unset for other stores. */
    var limitKey = 0
    var remoteConfig: RemoteConfig? = null

    constructor(limitKey: Int, remoteConfig: RemoteConfig) : this() {
        this.limitKey = limitKey
        this.remoteConfig = remoteConfig
    }

    var hasData = false
    var isReset = false
    var recordCount = 0
    var byteCount = 0L
    var batchTimestamp: String? = null
}
