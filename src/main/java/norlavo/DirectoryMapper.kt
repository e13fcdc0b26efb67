package norlavo

import java.io.File

// Mode 0 picks the logs file of a session directory, any other mode its screenshots archive
internal class DirectoryMapper private constructor(private val mode: Int) : (SessionDirectory) -> File {
    override fun invoke(dir: SessionDirectory): File = when (mode) {
        0 -> dir.logsCpFile
        else -> dir.screenshotsZipFile
    }

    /**
     * These are the only instances, because the private constructor allows no other mode.
     */
    companion object {
        val firstMapper = DirectoryMapper(0)
        val secondMapper = DirectoryMapper(1)
    }
}
