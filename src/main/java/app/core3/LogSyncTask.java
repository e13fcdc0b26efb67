/*
 * Rx Action that decides whether stored log files are due for upload and, if they are, hands them
 * to a debounced upload task. It first creates or reuses the shared ComponentContainer and
 * refreshes its user identifiers. It then checks the context, the app token and the enabled
 * identifier kinds. Next it compares the interval in CoreServiceManager's cached SyncSettings with
 * the "logs_last_uploaded_at" preference. When an upload is due, it creates or reuses the
 * SyncLogsManager singleton, builds a key and token from the email or UUID identifier, and
 * debounces a TaskRunnable over the logs directory's files. An UnsatisfiedLinkError during this
 * work is reported and passed to ActivityProvider.onLinkError.
 */
package app.core3;

import app.tasks2.TaskRunnable;

import android.content.Context;
import android.util.Pair;

import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.networkv2.service.synclogs.SyncLogKeyProvider;
import com.instabug.library.util.TaskDebouncer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import io.reactivex.functions.Action;
import app.callbacks.IndexedCallback;
import app.util2.SessionConfig;
import app.core.CoreServiceManager;
import app.features.SyncSettings;
import app.files.DiskStorage;
import android.content.SharedPreferences;
import app.di.factory.CoreRegistry;
import app.synclogs.ComponentContainer;
import app.synclogs.SyncLogsManager;
import com.instabug.library.user.UserManagerWrapper;

/**
 * Uploads stored log files once the configured sync interval has passed.
 */
public final class LogSyncTask implements Action {
    public final FeedImageLoader sdk;

    public LogSyncTask(FeedImageLoader feedImageLoader) {
        this.sdk = feedImageLoader;
    }

    @Override
    public final void run() {
        Pair pair;
        FeedImageLoader feedImageLoader = this.sdk;
        feedImageLoader.getClass();
        ComponentContainer componentContainer;
        // Locking on the class lets concurrent runs create only one container, and its debouncer
        // window is TimeUnit.SECONDS.toMillis(1) = 1000 ms.
        synchronized (ComponentContainer.class) {
            if (ComponentContainer.instance == null) {
                ComponentContainer container = new ComponentContainer();
                container.debouncer = new TaskDebouncer(TimeUnit.SECONDS.toMillis(1));
                container.serviceManager = CoreServiceManager.getInstance();
                container.keyProvider = new SyncLogKeyProvider();
                ComponentContainer.instance = container;
            }
            componentContainer = ComponentContainer.instance;
        }
        String userId = UserManagerWrapper.getUserUUID();
        String alternateUserId = UserManagerWrapper.getUserEmail();
        // The identifiers are overwritten on every run, even when no upload follows, so the
        // container holds the current user's values.
        componentContainer.userId = userId;
        componentContainer.alternateUserId = alternateUserId;
        if (feedImageLoader.getContext() != null) {
            if (SessionConfig.getInstance().appToken != null) {
                Context context = feedImageLoader.getContext();
                String token = SessionConfig.getInstance().appToken;
                try {
                    // Returns early when neither the alternate nor the primary identifier kind is
                    // enabled.
                    if (!(componentContainer.isAlternateIdEnabled() || componentContainer.isUserIdEnabled())) {
                        return;
                    }
                    CoreServiceManager coreServiceManager = (CoreServiceManager) componentContainer.serviceManager;
                    SyncSettings config = (SyncSettings) coreServiceManager.cache;
                    // With no cached SyncSettings, nothing is uploaded.
                    if (config != null) {
                        long intervalSeconds = config.intervalSeconds;
                        long currentTimeMillis = System.currentTimeMillis();
                        SharedPreferences preferences = CoreRegistry.getPreferences(context, "instabug");
                        // When no timestamp is stored, the last upload counts as 0, so elapsed is
                        // the whole epoch time and the upload is due. With a 3600 s interval and a
                        // last upload 30 minutes ago, elapsed is 1,800,000 ms, which is not
                        // greater than 3,600,000 ms, so the run stops.
                        long defaultTime = (long) 0;
                        long elapsed = currentTimeMillis
                                - (preferences != null ? preferences.getLong("logs_last_uploaded_at", defaultTime) : defaultTime);
                        if (elapsed > TimeUnit.SECONDS.toMillis(intervalSeconds)) {
                            NetworkManager networkManager = new NetworkManager();
                            IndexedCallback callback = new IndexedCallback(16);
                            SyncLogsManager syncManager;
                            // Only the first call's NetworkManager, callback and container reach
                            // the constructor, and later runs reuse that instance.
                            synchronized (SyncLogsManager.class) {
                                if (SyncLogsManager.instance == null) {
                                    SyncLogsManager.instance = new SyncLogsManager(networkManager, callback, componentContainer);
                                }
                                syncManager = SyncLogsManager.instance;
                            }
                            componentContainer.syncManager = syncManager;
                            String alternateId = (String) componentContainer.alternateUserId;
                            String primaryId = (String) componentContainer.userId;
                            // The pair stays empty when neither branch matches. When both
                            // identifiers are present and enabled, the alternate (email) one takes
                            // precedence.
                            pair = new Pair("", "");
                            if (alternateId != null && componentContainer.isAlternateIdEnabled()) {
                                pair = new Pair(componentContainer.buildKey(alternateId), componentContainer.buildToken(alternateId));
                            } else if (primaryId != null && componentContainer.isUserIdEnabled()) {
                                pair = new Pair(componentContainer.buildKey(primaryId), componentContainer.buildToken(primaryId));
                            }
                            String first = (String) pair.first;
                            String second = (String) pair.second;
                            File logsDirectory = DiskStorage.getLogsDirectory(context);
                            if (logsDirectory.exists()) {
                                File[] listFiles = logsDirectory.listFiles();
                                // listFiles returns null on an I/O error, and in that case or
                                // without a sync manager the run stops.
                                if (listFiles == null || componentContainer.syncManager == null) {
                                    return;
                                }
                                // The runnable receives the token (second) before the key (first).
                                TaskRunnable runnable = new TaskRunnable(componentContainer, listFiles, second, first, token, 2);
                                TaskDebouncer taskDebouncer = (TaskDebouncer) componentContainer.debouncer;
                                // The upload goes through the shared 1000 ms debouncer instead of
                                // running on this thread.
                                taskDebouncer.debounce(runnable);
                            }
                        }
                    }
                } catch (UnsatisfiedLinkError error) {
                    com.bumptech.glide.e_2.s("IBG-Core", "Error while syncing logs", error);
                    ActivityProvider.onLinkError();
                }
            }
        }
    }
}
