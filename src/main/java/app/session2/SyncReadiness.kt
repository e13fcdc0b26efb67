package app.session2

/** Whether the stored sessions may be synced now (BackgroundTask kind 27 syncs only then). */
interface SyncReadiness {
    fun isReady(): Boolean
}
