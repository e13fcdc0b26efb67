package norlavo

import app.core3.ActivityProvider
import operations.FileOperation
import storage.CacheStorage
import app.executor.OrderedExecutor
import java.io.File
import java.util.concurrent.FutureTask

/**
 * Provides access to the local session replay files.
 */
internal class SessionStorage(val executor: OrderedExecutor) {

    /**
     * This is set and read through tasks on the SR-dir-exec queue.
     */
    var sessionId: String? = null

    fun submitOperation(operation: FileOperation): FutureTask<*> {
        // Always uses type 0, so the operation gets the root directory and runs in order with
        // other SR-dir-exec work.
        return executor.submitOrdered("SR-dir-exec", SessionOperationCallable(this, operation, 0))
    }

    /**
     * @return An internal directory for the SessionStorage, which is the internal cache directory
     * + "/session-replay"
     */
    fun getSessionDirectory(): File? {
        val context = ActivityProvider.getApplicationContext()
        // This is null while no application context is available, and callers then receive null.
        return if (context != null) {
            File(CacheStorage.getCacheDirectory(context), "session-replay")
        } else {
            null
        }
    }

    fun updateSessionId(id: String?) {
        // The change is asynchronous and takes effect after directory work already queued.
        executor.enqueue(StorageRunnable(2, this, id), "SR-dir-exec")
    }
}
