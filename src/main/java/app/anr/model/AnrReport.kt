package app.anr.model

import android.content.Context
import com.instabug.commons.models.IncidentMetadata
import com.instabug.library.model.State
import storage.CacheStorage
import java.io.File

/**
 * One ANR: its id, the main thread's and the other threads' data (JSON text), its message, the
 * device state and its incident metadata.
 */
class AnrReport(
    @JvmField val id: String,
    @JvmField val mainThreadData: String,
    @JvmField val restOfThreadsData: String,
    @JvmField val message: String,
    @JvmField val deviceState: State?,
    @JvmField val metadata: IncidentMetadata
) {
    @JvmField
    var anrVersion = "v1"

    @JvmField
    var isFromExitInfo = false

    /** The upload state stored with the report. */
    @JvmField
    var reportState = 0

    /** The report's own folder for its files (the state file), under the SDK's cache. */
    fun getSavingDirectory(context: Context): File =
        File(File(CacheStorage.getCacheDirectory(context), "anr_reports"), id)
}
