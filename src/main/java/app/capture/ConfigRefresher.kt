package app.capture

/** Refreshes a configuration when asked to. */
interface ConfigRefresher {
    fun refresh()
}
