package callables

import norlavo.SessionStorage
import java.util.concurrent.Callable

/**
 * A read of the replay's storage run on its SR-dir-exec queue, after the changes queued before it;
 * kind 6 gives the running session's id, null when none runs.
 */
internal class StorageCallable(private val storage: SessionStorage, private val kind: Int) : Callable<String?> {
    override fun call(): String? = storage.sessionId
}
