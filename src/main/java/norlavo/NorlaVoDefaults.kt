/*
 * Supplies the replay settings as key-to-default pairs, a copy step that prepares a session's logs
 * before a sync, and a builder that turns a session's metadata and directory into a POST request
 * carrying one file. The builder takes a selector such as a DirectoryMapper instance to choose
 * which file of the directory is sent, and it folds the app token and session metadata into the
 * endpoint URL.
 */
package norlavo

import android.net.Uri
import android.webkit.MimeTypeMap
import app.clips.files.Operation
import fileops.FileOperation
import com.instabug.library.networkv2.request.FileToUpload
import com.instabug.library.networkv2.request.Request
import com.instabug.library.settings.SettingsManager
import java.io.File
import kotlin.text.Regex

internal object NorlaVoDefaults {
    val norlaVoEnabled = "session_replay_enabled" to false
    val norlaVoNetwork = "session_replay_network" to true
    /**
     * This evaluates to 10240.
     */
    val norlaVoNetworkLimit = "session_replay_network_limit" to 10 * 1024
    val norlaVoInstabugLog = "session_replay_instabug_log" to true
    val norlaVoInstabugLogLimit = "session_replay_instabug_log_limit" to 500
    val norlaVoUserSteps = "session_replay_user_steps" to true
    val norlaVoScreenshots = "session_replay_screenshots" to true
    val norlaVoScreenshotsCompression = "session_replay_screenshots_compression" to 0.25f
    val norlaVoMaxSdkMb = "session_replay_max_sdk_mb" to 50f
    val norlaVoMaxLogs = "session_replay_max_logs" to 500
    val norlaVoSamplingRate = "session_replay_sampling_rate" to 30
    val norlaVoMaxSessionMb = "session_replay_max_session_mb" to 15f
    val norlaVoMaxSessionScreenshotsMb = "session_replay_max_session_screenshots_mb" to 2f
    val norlaVoMonitoringAvailable = "session_replay_monitoring_available" to true
    val srSessionLink = "sr_session_link" to "broken_link"
    val norlaVoCallbackEnabled = "session_replay_callback_enabled" to true
    val passthroughFilter = FileOperation(1)

    /** Before a sync a session's logs are copied to logs-cp.txt, the file the replay upload sends. */
    val defaultOperation = Operation { input ->
        val session = input as SessionDirectory
        // When the logs file is absent, nothing is copied and the lambda yields null; overwrite
        // replaces a copy left by an earlier sync.
        session.logsFile.takeIf { it.exists() }?.copyTo(session.logsCpFile, overwrite = true)
    }

    // Returns null when the file selected by [function] cannot be resolved to a path and a name
    fun buildUploadRequest(
        composite: Pair<SessionMetadata, SessionDirectory>,
        function: (SessionDirectory) -> Any?,
        endpoint: String
    ): Request? {
        val metadata = composite.first
        val dir = composite.second
        // The parts are joined with dashes; for example, token "abc", start time 1700 and partial
        // id 2 give "abc-1700-2".
        val sessionAuxInfo = "${SettingsManager.getInstance().appToken}-${metadata.startTime}-${metadata.partialId}"
        // Every occurrence of the placeholder is replaced, and an endpoint without it is left
        // unchanged.
        val url = Regex(":session_id").replace(endpoint, sessionAuxInfo)

        // A selector that returns something other than a File, or a failed parse, ends up as a
        // pair of nulls instead of an exception.
        val (filePath, fileName) = runCatching {
            val uri = Uri.parse((function(dir) as File).absolutePath)
            uri.path to uri.lastPathSegment
        }.getOrDefault(null to null)
        if (filePath != null && fileName != null) {
            // The content type comes from the name's extension, so "logs-cp.txt" maps to
            // "text/plain"; an unknown extension gives an empty string.
            val contentType = MimeTypeMap.getFileExtensionFromUrl(fileName)
                ?.let { MimeTypeMap.getSingleton().getMimeTypeFromExtension(it) } ?: ""
            return Request.Builder()
                .method("POST")
                .url(url)
                .type(2)
                .fileToUpload(FileToUpload("file", fileName, filePath, contentType))
                .build()
        }
        // This is reached when the path or the last segment could not be resolved, and callers get
        // no request to send.
        return null
    }
}
