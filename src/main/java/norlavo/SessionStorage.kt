package norlavo

import app.core3.ActivityProvider
import app.clips.files.Operation as FileOperation
import storage.CacheStorage
import app.executor.OrderedExecutor
import app.report.model.ReportItem
import app.report.model.ScreenshotItem
import app.storage.FileStorage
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

    /**
     * Appends the log's JSON, as one line, to the current session's logs file on the SR-dir-exec
     * queue, and waits for it.
     * @return the bytes added, or null when there is no session or no directory
     */
    fun saveLog(log: ReportItem): Long? {
        val append = FileOperation { directory ->
            val logsFile = (directory as SessionDirectory).logsFile
            logsFile.parentFile?.mkdirs()
            val line = (log.toJson().toString() + "\n").toByteArray()
            logsFile.appendBytes(line)
            line.size.toLong()
        }
        return onCurrentSession(append) as Long?
    }

    /**
     * Writes the screenshot's bitmap to the current session's screenshots folder, named by its
     * identifier, on the SR-dir-exec queue, and waits for it.
     * @return the bytes written, or null when there is no bitmap, no session or no directory
     */
    fun saveScreenshot(log: ScreenshotItem, writer: FileStorage): Long? {
        val bitmap = log.screenshot ?: return null
        val write = FileOperation { directory ->
            val screenshots = File((directory as SessionDirectory).directory, "screenshots")
            writer.write(bitmap, File(screenshots, "${log.screenshotIdentifier}.png"))
        }
        return onCurrentSession(write) as Long?
    }

    /**
     * Runs the operation on the current session's directory on the SR-dir-exec queue and waits
     * for its result.
     */
    private fun onCurrentSession(operation: FileOperation): Any? =
        executor.submitOrdered("SR-dir-exec", SessionOperationCallable(this, operation, 1)).get()
}
