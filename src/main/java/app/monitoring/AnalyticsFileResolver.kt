package app.monitoring

import app.clips.files.Mapper
import java.io.File

/**
 * Resolves the analytics file of a session directory
 */
internal class AnalyticsFileResolver : Mapper<SessionDirectory, File> {
    /**
     * Always resolves the fixed name analytics.txt directly inside the session directory. The file
     * need not exist.
     */
    override fun invoke(input: SessionDirectory): File {
        return File(input, ANALYTICS)
    }

    private companion object {
        const val ANALYTICS = "analytics.txt"
    }
}
