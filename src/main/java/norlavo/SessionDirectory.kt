package norlavo

import java.io.File

/**
 * Holds the files of one session inside the session replay directory.
 */
internal class SessionDirectory(
    val parentDirectory: File,
    val sessionId: String
) {
    /**
     * Each access builds a new path object. Nothing is created on disk.
     */
    val directory: File
        get() = File(parentDirectory, sessionId)

    val logsFile: File
        get() = File(directory, "logs.txt")

    val screenshotsZipFile: File
        get() = File(directory, "screenshots-cp.zip")

    val logsCpFile: File
        get() = File(directory, "logs-cp.txt")

}
