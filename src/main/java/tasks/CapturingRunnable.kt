package tasks

import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestType
import norlavo.NorlaVoDefaults
import norlavo.ReplaySyncCallback
import norlavo.SessionCleanupHandler
import norlavo.SessionDirectory
import norlavo.SessionMetadata

/**
 * A queued step on the object it captured. Kind 7 syncs the session replays that are ready: each
 * sends its logs, then its screenshots; a session with neither is dropped, and one that the upload
 * queue limits is left to the queue.
 */
internal class CapturingRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind != 7) return
        val syncer = target as SessionCleanupHandler
        val root = syncer.filesDirectory.getSessionDirectory() ?: return
        syncer.metadataHandler.getSessionsByStatus(READY_FOR_SYNC, READY_FOR_SCREENSHOTS_SYNC).forEach { session ->
            val directory = SessionDirectory(root, session.uuid)
            if (!directory.logsCpFile.exists() && !directory.screenshotsZipFile.exists()) {
                syncer.deleteSessionFiles(session)
            } else if (!syncer.uploadQueue.applyIfPossible(session)) {
                // A successful logs upload moves the session on to its screenshots in the same pass.
                if (session.status == READY_FOR_SYNC) send(syncer, session, directory, 0)
                // A session without screenshots has nothing left to send once its logs are sent.
                if (session.status == READY_FOR_SCREENSHOTS_SYNC) {
                    if (directory.screenshotsZipFile.exists()) send(syncer, session, directory, 1) else syncer.deleteSessionFiles(session)
                }
            }
        }
    }

    private fun send(syncer: SessionCleanupHandler, session: SessionMetadata, directory: SessionDirectory, part: Int) {
        val request: Request = NorlaVoDefaults.buildUploadRequest(
            session to directory,
            { if (part == 0) it.logsCpFile else it.screenshotsZipFile },
            System.getProperty("sdk.base_url") + if (part == 0) "/sessions/:session_id/logs" else "/sessions/:session_id/attachments"
        ) ?: return
        syncer.networkManager.doRequestOnSameThread(RequestType.MULTI_PART, request, true, ReplaySyncCallback(session, syncer, directory, part))
    }

    private companion object {
        const val READY_FOR_SYNC = "READY_FOR_SYNC"
        const val READY_FOR_SCREENSHOTS_SYNC = "READY_FOR_SCREENSHOTS_SYNC"
    }
}
