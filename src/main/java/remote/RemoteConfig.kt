package remote

/** Adjusts a limit read from the stored remote configuration before a feature applies it. */
fun interface RemoteConfig {
    fun applyLimit(limit: Long): Long
}
