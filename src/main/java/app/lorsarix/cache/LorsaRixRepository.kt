package app.lorsarix.cache

/** The stored fatal hangs, sent to the SDK's server by [syncFatalHangs]. */
interface LorsaRixRepository {
    fun syncFatalHangs()
}
