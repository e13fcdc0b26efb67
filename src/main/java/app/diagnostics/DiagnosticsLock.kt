package app.diagnostics

/** The lock that the diagnostics' syncer is built under, so only one is built at a time. */
object DiagnosticsLock {
    @JvmField
    val lock = Any()
}
