package app.monitoring

import app.clips.files.Entry

/**
 * Makes the monitoring directory under [filePath]; with [sessionId] set, that session is its
 * current entry. Null while no path was given.
 */
internal class ScreenshotLoader {
    var filePath: String? = null
    var sessionId: String? = null

    fun createDirectory(): MonitoringDirectory? =
        filePath?.let { path -> MonitoringDirectory(Entry(null, path), sessionId) }
}
