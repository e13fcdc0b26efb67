// Stands in for a class that the code names under an obfuscated CameraX name
// (androidx.camera.core.impl.L_2): the session replay monitor's queued steps, picked by kind, and
// (kind 1) CameraX's live-data observable's removal of an observer's adapter, and (kind 13) the patron
// redeem screen's step once its barcode view is laid out, of which nothing in the tree says more: it
// does nothing, as the plain redeem screen's own posted step.
package androidx.camera.core.impl;

import analytics.ErrorEvent;
import app.carwash.FileOperation;
import app.clips.files.DirectoryOperation;
import app.monitoring.MonitoringDirectory;
import app.monitoring.MonitoringStore;
import app.monitoring.SRAnalytics;
import app.monitoring.ScreenshotLoader;
import app.monitoring.SrConfig;
import app.monitoring.SrMonitor;
import dialogs.LeaveDialogCallback;

public final class L_2 implements Runnable {
    private final int kind;
    private final Object first;
    private final Object second;

    public L_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /** Points the store at the directory of the session that started. */
    public L_2(String sessionId, MonitoringStore store) {
        this(0, store, sessionId);
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // A live-data observable's removal: the adapter stops getting the live data's values.
                Y_2 adapter = (Y_2) second;
                adapter.liveData.removeObserver(adapter);
                return;
            }
            case 13:
                return;
            case 24: {
                // The picked sessions' directories are deleted from the store's directory.
                MonitoringDirectory directory = ((MonitoringStore) second).getDirectory();
                if (directory != null) {
                    new FileOperation(5, first, new DirectoryOperation(1)).evaluate(directory);
                }
                return;
            }
            case 27: {
                // The current session's analytics record whether the SDK was sampled.
                SRAnalytics analytics = ((SrMonitor) first).getLoggingMonitor().getAnalytics();
                if (analytics != null) {
                    synchronized (analytics) {
                        analytics.setSDKSampled(((SrConfig) second).getSampled());
                    }
                }
                return;
            }
            case 28: {
                // Init: a session already running is monitored from now on.
                SrMonitor monitor = (SrMonitor) first;
                String sessionId = ((LeaveDialogCallback) second).currentSessionId();
                monitor.setSessionId(sessionId);
                if (sessionId != null && monitor.getEnabled()) monitor.startSession(sessionId);
                return;
            }
            case 29: {
                // Capture errors count into the session's analytics.
                if (second instanceof ErrorEvent && ((ErrorEvent) second).getThrowable() != null) {
                    ((SrMonitor) first).getLoggingMonitor().logError(((ErrorEvent) second).getThrowable());
                }
                return;
            }
            default: {
                MonitoringStore store = (MonitoringStore) first;
                ScreenshotLoader directoryProvider = store.getDirectoryProvider();
                directoryProvider.setSessionId((String) second);
                store.setDirectory(directoryProvider.createDirectory());
            }
        }
    }
}
