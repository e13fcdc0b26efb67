/*
 * Handles the result of a session replay upload. switching_field 0 handles the logs upload, and
 * any other value handles the screenshots upload. After logs succeed, the session moves to
 * READY_FOR_SCREENSHOTS_SYNC, the logs copy file is deleted and uploadQueue is reset. After
 * screenshots succeed, the session is marked SYNCED, then its directory and metadata are deleted.
 * Failures are logged through CoreLogger. For logs, uploadQueue.inspect is asked first, and a true
 * result suppresses the log.
 */
package norlavo;

import com.instabug.library.networkv2.RequestResponse;

import java.io.File;

import kotlin.io.FilesKt;

import callbacks.ResultConsumer;

import logging.CoreLogger;
import logging.IBGLogger;

public final class ReplaySyncCallback implements ResultConsumer {
    /**
     * 0 selects the logs branch in both callbacks. Every other value selects the screenshots
     * branch.
     */
    public final int switching_field;
    public final SessionDirectory replayFiles;
    public final SessionMetadata session;
    public final SessionCleanupHandler syncer;

    public ReplaySyncCallback(SessionMetadata sessionMetadata, SessionCleanupHandler sessionCleanupHandler, SessionDirectory runtimeActionFactory, int i) {
        this.switching_field = i;
        this.session = sessionMetadata;
        this.syncer = sessionCleanupHandler;
        this.replayFiles = runtimeActionFactory;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.switching_field) {
            case 0:
                RequestResponse requestResponse = (RequestResponse) obj;
                SessionMetadata sessionMetadata = this.session;
                IBGLogger.log(3, "Replay logs for session " + sessionMetadata.uuid + " sent successfully");
                SessionCleanupHandler sessionCleanupHandler = this.syncer;
                sessionCleanupHandler.getClass();
                String str = sessionMetadata.uuid;
                // The stored status and the in-memory SessionMetadata are both set, so callers
                // holding this object see the new status without reloading it.
                sessionCleanupHandler.metadataHandler.updateSessionStatus(str, "READY_FOR_SCREENSHOTS_SYNC");
                sessionMetadata.status = "READY_FOR_SCREENSHOTS_SYNC";
                SessionDirectory runtimeActionFactory = this.replayFiles;
                File logsFile = runtimeActionFactory.getLogsCpFile();
                // A missing file becomes null, so delete() runs only on an existing file. The
                // "deleted" log below is written in either case.
                if (!logsFile.exists()) {
                    logsFile = null;
                }
                if (logsFile != null) {
                    File logsCpFile = logsFile;
                    logsCpFile.delete();
                }
                IBGLogger.log(3, "Replay logs file for session " + str + " deleted");
                // Resetting uploadQueue after a logs success clears whatever state inspect() built
                // up from earlier failures.
                sessionCleanupHandler.uploadQueue.reset();
                return;
            default:
                RequestResponse response = (RequestResponse) obj;
                SessionMetadata session = this.session;
                IBGLogger.log(3, "Replay screenshots for session " + session.uuid + " sent successfully");
                SessionCleanupHandler sessionSync = this.syncer;
                sessionSync.getClass();
                String sessionId = session.uuid;
                SessionMetadataStore metadataHandler = sessionSync.metadataHandler;
                // The status is set to SYNCED before cleanup. If deleting the directory fails, the
                // session is still recorded as synced and its metadata is kept.
                metadataHandler.updateSessionStatus(sessionId, "SYNCED");
                File sessionDirectory = this.replayFiles.getDirectory();
                if (!sessionDirectory.exists()) {
                    sessionDirectory = null;
                }
                if (sessionDirectory != null) {
                    File it = sessionDirectory;
                    FilesKt.deleteRecursively(it);
                }
                // deleteSession runs after the directory removal, so the metadata goes only once
                // the files have been handled.
                metadataHandler.deleteSession(sessionId);
                IBGLogger.log(3, "Replay dir & metadata for session " + sessionId + " deleted");
        }
    }

    @Override
    public final void onFailure(Object obj) {
        switch (this.switching_field) {
            case 0:
                Throwable th = (Throwable) obj;
                SessionMetadata sessionMetadata = this.session;
                // A null throwable bypasses inspect() and goes straight to the error log. So does
                // any throwable for which inspect() returns false.
                if (th != null && this.syncer.uploadQueue.inspect(th, sessionMetadata)) {
                    return;
                }
                CoreLogger.error("Failed to send replay logs for session ".concat(sessionMetadata.uuid), "IBG-Core", th);
                return;
            default:
                CoreLogger.error("Failed to send replay screenshots for session ".concat(this.session.uuid), "IBG-Core", (Throwable) obj);
        }
    }
}
