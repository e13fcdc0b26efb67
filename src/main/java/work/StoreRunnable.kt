package work

import app.monitoring.MonitoringStore

/**
 * Store step queued on "sr-monitoring-store-exec"; mode 29 ends the session in the store, which is
 * left on a directory made with no session. The session's data stays on disk.
 */
internal class StoreRunnable(private val store: MonitoringStore, val mode: Int) : Runnable {
    override fun run() {
        val directoryProvider = store.directoryProvider
        directoryProvider.sessionId = null
        store.directory = directoryProvider.createDirectory()
    }
}
