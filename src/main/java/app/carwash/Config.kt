package app.carwash

import remote.RemoteConfig

/** Batching state of a hub store. */
class Config() {
    /** A hub store's base limit and the remote constraints applied to it; unset for other stores. */
    var limitKey = 0
    var remoteConfig: RemoteConfig? = null

    /**
     * The hub store's batches: how many there are, the logs in the current one and its name, and
     * whether the next write trims the oldest batch or opens a new one. A store opens its first
     * batch, named by the time it was made, on its first write.
     */
    var batchCount = 0
    var logCount = 0
    var batchName: String = System.currentTimeMillis().toString()
    var trimOldest = false
    var startNewBatch = true

    constructor(limitKey: Int, remoteConfig: RemoteConfig) : this() {
        this.limitKey = limitKey
        this.remoteConfig = remoteConfig
    }
}

/** The limit [limit] with the remote constraints applied; a store without them keeps it as it is. */
fun RemoteConfig?.getLimit(limit: Int): Long = this?.applyLimit(limit.toLong()) ?: limit.toLong()
