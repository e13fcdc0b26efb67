package app.network

/** Whether the device is online now. */
interface NetworkState {
    fun isOnline(): Boolean
}
