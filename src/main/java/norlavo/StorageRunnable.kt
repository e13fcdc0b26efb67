package norlavo

/**
 * A change to [storage] made on its SR-dir-exec queue; type 2 sets the current session id.
 */
internal class StorageRunnable(
    private val type: Int,
    private val storage: SessionStorage,
    private val value: String?
) : Runnable {
    override fun run() {
        if (type == TYPE_SESSION_ID) storage.sessionId = value
    }

    private companion object {
        const val TYPE_SESSION_ID = 2
    }
}
