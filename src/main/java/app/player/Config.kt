package app.player

/**
 * A poller that counts the time since its target was last refreshed; at five minutes BackgroundTask
 * kind 15 marks the target ([wrapper]'s) for a refresh and starts the count again.
 */
interface Config {
    var elapsedMillis: Long
    val wrapper: Target

    /** What the poller refreshes. */
    interface Target {
        val target: Any?
    }
}
