package logging

import android.content.Context
import app.files.DiskStorage
import java.io.File

/** The SDK's file logger's writer, over the context whose files dir holds the logs. */
class LogFileWriter(@JvmField val context: Context) {
    /** Set once the writer is stopped (the SDK turned off); it writes no more lines. */
    @Volatile
    private var interrupted = false

    /** Stops the writer: the lines reported after it are dropped. */
    fun interrupt() {
        interrupted = true
    }

    /**
     * Appends one log line (its time in milliseconds, tag, screen and message, tab-separated) to the
     * logs file; the logger's single-thread executor calls it, so lines keep their order.
     */
    fun report(timestamp: Long, tag: String?, screenName: String?, message: String?) {
        if (interrupted) return
        val directory = DiskStorage.getLogsDirectory(context)
        if (!directory.exists() && !directory.mkdirs()) return
        File(directory, LOG_FILE).appendText("$timestamp\t${tag.orEmpty()}\t${screenName.orEmpty()}\t${message.orEmpty()}\n")
    }

    private companion object {
        const val LOG_FILE = "sdk_logs.txt"
    }
}
