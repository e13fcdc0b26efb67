package app.util3

/** Whether the SDK turned itself off (BackgroundTask kind 19, on low memory). */
object ServiceState {
    @JvmField
    @Volatile
    var disabled = false
}
