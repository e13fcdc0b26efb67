/*
 * Runs one of many small background jobs, chosen by an integer task type, so one Runnable class
 * can be handed to executors for crash and ANR cleanup, upload flushing, session bookkeeping,
 * feature switches and UUID migration. The constructors fix the type, and run() switches on it;
 * any type with no case of its own, negatives included, falls to the default branch that cleans
 * stale crash-state files and trims stored crashes. The disk cleanup steps lock on
 * DiskUtils.class, so the ANR cleanup, the crash deletion and the crash-state cleanup never delete
 * files at the same time. Several branches wrap their work in a Kotlin Result failure, so an error
 * is reported instead of escaping run(). Type 8 only queues a new type-9 task on the lifecycle
 * executor, so the session duration is written on that executor's thread.
 */
package app.background;

import app.anrdb.AnrRepository;
import app.anr.cache.AnrStorage;
import app.appinfo.AppInfoProvider;
import app.attachments.AttachmentUtils;
import app.core.CoreServiceLocator;
import app.crashcallbacks.Constants;
import app.crashconfig.CrashConfigProvider;
import app.crashdb.CrashStore;
import app.crashfiles.DiskUtils;
import app.crashlocator.CrashConfigLocator;
import app.crashmodel.Crash;
import app.crashreporting.CrashReporter;
import app.crashservice.CrashServiceLocator;
import app.crashstate.DefaultStateHandler;
import app.crashupload.CrashUploader;
import app.database.Database;
import app.databaseholder.DatabaseHolder;
import app.errors.LowMemoryException;
import app.fileutils.FileListing;
import app.fileutils.PathUtils;
import app.flags.FeatureFlags;
import app.lifecycle.AppLifecycle;
import app.features.LifecycleOpNone;
import app.media.MediaResult;
import app.models.Attachment;
import app.models.CrashState;
import app.callback.Dispatcher;
import app.callback.ResultCallback;
import app.queue.QueueUploader;
import app.di.factory.CoreRegistry;
import app.sdk.AppContextHolder;
import app.core3.FeatureState;
import app.sdk.ForegroundNotifier;
import app.providers.DependencyProvider;
import app.sessiondata.SessionEntry;
import app.sessiondata.SessionTime;
import session.factory.ServiceLocator;
import app.sessionsync.SessionManager;
import app.sessionsync.SessionSyncer;
import app.util2.CoreSettings;
import app.util2.CorePreferences;
import app.surveystore.SurveyStore;
import app.surveyupload.Uploader;
import app.tasks2.SessionTasks;
import app.uploadmodel.PendingUpload;
import app.uploadstore.UploadStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.instabug.apm.APMPlugin;
import com.instabug.bug.BugReporting;
import com.instabug.featuresrequest.FeaturesRequestPlugin;
import com.instabug.library.networkv2.NetworkManager;
import com.instabug.library.util.TimeUtils;
import com.instabug.survey.SurveyPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.reflect.KProperty;

import org.json.JSONException;

import app.util3.Logger2;
import app.util3.MediaFetcher;
import app.util3.PendingQueue;
import app.util3.EventBus;
import app.util3.ErrorMessages;
import app.util3.ServiceState;

import app.core5.CoreLog;
import pluginlambdas.PluginLambdas;

public final class BackgroundTask implements Runnable {

    /**
     * Set once at construction; it alone decides which branch run() takes.
     */
    public final int taskType;

    /**
     * Both constructors store only the task type.
     */
    public BackgroundTask(Object obj, int i) {
        this.taskType = i;
    }

    public BackgroundTask(int i) {
        this.taskType = i;
    }

    private final void doNothing() {
    }

    /**
     * Deletes ANR state files on disk that no stored ANR id refers to, then asks AnrStorage to
     * clean its own stale states, but only when the anrs_table still has rows.
     */
    private final void cleanStaleAnrStates() {
        // Holds the same lock as the crash deletion and crash-state cleanup in run(), so these
        // file deletions never overlap.
        synchronized (DiskUtils.class) {
            ArrayList files = PathUtils.listFilesByPrefix("files:anr_state:");
            if (!files.isEmpty()) {
                com.bumptech.glide.e_2.w("IBG-CR", "Found " + files.size() + " stale ANR state files on disk, cleaning ...");
                // The stored ids are read once, before the loop, and every file is checked against
                // that one list.
                ArrayList anrIds = AnrRepository.getIds();
                Iterator it = files.iterator();
                while (it.hasNext()) {
                    File file = (File) it.next();
                    try {
                        Iterator it2 = anrIds.iterator();
                        boolean contains = false;
                        while (it2.hasNext()) {
                            String id = (String) it2.next();
                            if (id != null) {
                                // The file name's suffix starts 10 characters after "anr_state"
                                // (nine letters and one separator), so "anr_state_abc" yields
                                // "abc", and the file is kept if any id contains "abc". A name too
                                // short for this substring throws, and the catch below handles it.
                                if (id.contains(file.getName().substring(file.getName().indexOf("anr_state") + 10))) {
                                    contains = true;
                                    break;
                                }
                            }
                        }
                        // Only files with no matching id are deleted; a failed delete is reported
                        // and the loop goes on to the next file.
                        if (!contains) {
                            if (file.delete()) {
                                com.bumptech.glide.e_2.w("IBG-CR", "file " + file.getName() + " is deleted");
                            } else {
                                com.bumptech.glide.e_2.w("IBG-CR", "file " + file.getName() + " is not deleted");
                            }
                        }
                    } catch (Exception e) {
                        // The try covers one file at a time, so an error on one file does not stop
                        // the rest from being checked.
                        com.bumptech.glide.e_2.r("IBG-CR", "Error: " + e.getMessage() + " while cleaning stale ANR state files");
                        Logger2.report(0, "can't clean Stale ANR State Files", e);
                    }
                }
            }
        }
        Database database = DatabaseHolder.getInstance().getDatabase();
        // The row count is read after the file lock is released; a count of zero skips the storage
        // cleanup.
        int count = (int) database.count("anrs_table");
        synchronized (database) {
        }
        if (count > 0) {
            AnrStorage.getInstance().cleanStaleStates();
        }
    }

    /**
     * Reads the new UUID from the ib_md5_uuid preference. If no migration is needed, it resets
     * AppInfoProvider and stops. Otherwise it needs both the old UUID and the new one, updates
     * them locally, and sends the migration through the shared Dispatcher.
     */
    private final void migrateUuid() {
        String uuid;
        com.bumptech.glide.e_2.q("IBG-Core", "migrate UUID");
        CoreSettings.getInstance().getClass();
        CorePreferences instance = CorePreferences.getInstance();
        // A missing preferences holder or missing SharedPreferences leaves the new UUID null.
        if (instance == null) {
            uuid = null;
        } else {
            SharedPreferences sharedPreferences = (SharedPreferences) CorePreferences.getInstance().preferences;
            uuid = sharedPreferences == null ? null : sharedPreferences.getString("ib_md5_uuid", null);
        }
        if (!AppInfoProvider.isUuidMigrationNeeded()) {
            AppInfoProvider.reset();
            if (uuid == null) {
                com.bumptech.glide.e_2.w("IBG-Core", "New UUID is null");
                return;
            }
            return;
        }
        CoreSettings.getInstance().getClass();
        // The request flag is set before the UUID checks, so it stays true even when a null old or
        // new UUID ends the method early.
        CoreSettings.setShouldMakeUuidMigrationRequest(true);
        try {
            CoreSettings.getInstance().getClass();
            String oldUuid = CoreSettings.getUuid();
            if (oldUuid != null) {
                if (uuid == null) {
                    com.bumptech.glide.e_2.w("IBG-Core", "New UUID is null");
                    return;
                }
                AppInfoProvider.updateUuid(oldUuid, uuid);
                Dispatcher uuidDispatcher;
                // The shared Dispatcher is created lazily under the class lock, so concurrent
                // calls here create at most one, backed by a NetworkManager.
                synchronized (Dispatcher.class) {
                    if (Dispatcher.sInstance == null) {
                        Dispatcher dispatcher = new Dispatcher(0, false);
                        dispatcher.target = new NetworkManager();
                        Dispatcher.sInstance = dispatcher;
                    }
                    uuidDispatcher = Dispatcher.sInstance;
                }
                ResultCallback callback = new ResultCallback(10, oldUuid, uuid, false);
                uuidDispatcher.migrateUuid(oldUuid, uuid, callback);
                return;
            }
            com.bumptech.glide.e_2.w("IBG-Core", "old uuid is null");
        } catch (JSONException e) {
            com.bumptech.glide.e_2.s("IBG-Core", "Something went wrong while do UUID migration request", e);
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Cases 9, 12 and 23 store Unit here on success or a Result.Failure on error. It stays
        // null when a branch ends early without error, and the later checks treat null as no
        // error.
        Object obj = null;
        Uri uri;
        switch (this.taskType) {
            case 0:
                // Lists the registry directory and tests each child path; a null directory ends
                // the task at once.
                File directory = CoreRegistry.getInstance().getDirectory();
                if (directory != null) {
                    Iterator it = FileListing.listFiles(directory).iterator();
                    while (it.hasNext()) {
                        File child = (File) it.next();
                        if (!PathUtils.isValidPath(child.getPath())) {
                            child.getPath();
                        }
                    }
                    return;
                }
                return;
            case 1:
                // The queue is flushed only when it holds items.
                if (!PendingQueue.getItems().isEmpty()) {
                    QueueUploader.getInstance().flush();
                    return;
                }
                return;
            case 2:
                // Fetches media for each pending upload with the app token. Uploads whose fetch
                // returns null are left out of the list that is saved, so with 3 pending and 1
                // null fetch, 2 are saved.
                List<PendingUpload> pending = UploadStore.getPending();
                if (!pending.isEmpty()) {
                    String token = AppInfoProvider.getToken();
                    ArrayList<PendingUpload> ready = new ArrayList<>();
                    for (PendingUpload upload : pending) {
                        MediaResult media = MediaFetcher.fetch(token, 1, upload.id);
                        if (media != null) {
                            upload.media = media;
                            ready.add(upload);
                        }
                    }
                    if (!pending.isEmpty()) {
                        UploadStore.save(ready);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                // Needs an app context. Crashes are uploaded first and then flushed; any exception
                // from either call ends the task with a report.
                if (AppContextHolder.getContext() != null) {
                    try {
                        CrashUploader.upload(AppContextHolder.getContext());
                        CrashUploader.flush(AppContextHolder.getContext());
                        return;
                    } catch (Exception e) {
                        com.bumptech.glide.e_2.s("IBG-CR", "Error " + e.getMessage() + "occurred while uploading crashes", e);
                        return;
                    }
                }
                com.bumptech.glide.e_2.q("IBG-CR", "Context was null while uploading Crashes");
                return;
            case 4:
                FeatureFlags.setEnabled(true);
                return;
            case 5:
                if (AppContextHolder.getContext() != null) {
                    // Deletes every stored crash. Each pass takes the head of the id list and
                    // removes it, whether or not the crash could be loaded, so the loop ends after
                    // exactly as many passes as there were ids.
                    ArrayList crashIds = CrashStore.getCrashIds();
                    while (crashIds.size() > 0) {
                        String crashId = (String) crashIds.get(0);
                        Crash crash = CrashStore.getCrash(AppContextHolder.getContext(), crashId);
                        if (crash == null) {
                            com.bumptech.glide.e_2.r("IBG-CR", "Something went wrong while retrieving crash " + crashId + " while deleting all crashes");
                            crashIds.remove(0);
                        } else {
                            CrashState state = crash.state;
                            // The crash's state file is deleted only when it has a state with a
                            // URI, and only while a context is available.
                            if (state != null && (uri = state.stateUri) != null) {
                                synchronized (DiskUtils.class) {
                                    Context currentContext = AppContextHolder.getContext();
                                    if (currentContext != null) {
                                        try {
                                            if (uri.getPath() != null) {
                                                new File(uri.getPath()).delete();
                                            }
                                        } catch (Throwable th) {
                                            try {
                                                throw th;
                                            } catch (Exception exception) {
                                                Logger2.report(0, "crash state file couldn't be removed", exception);
                                            } catch (OutOfMemoryError outOfMemoryError) {
                                                Logger2.report(0, "crash state file couldn't be removed", outOfMemoryError);
                                            }
                                        }
                                    }
                                }
                            }
                            synchronized (DiskUtils.class) {
                                // Attachments with no local path or no name are skipped. For the
                                // rest, the file is deleted, then the record is removed by its id;
                                // when the id is -1, it is removed by attachment name and crash id
                                // instead.
                                for (Object item : (ArrayList) crash.attachments.list) {
                                    Attachment attachment = (Attachment) item;
                                    String localPath = attachment.localPath;
                                    if (localPath != null && attachment.name != null) {
                                        new File(localPath).delete();
                                        long attachmentId = attachment.id;
                                        if (attachmentId != -1) {
                                            AttachmentUtils.deleteById(attachmentId);
                                        } else {
                                            String ownerId = crash.id;
                                            if (ownerId != null) {
                                                AttachmentUtils.deleteByCrashId(attachment.name, ownerId);
                                            } else {
                                                com.bumptech.glide.e_2.r("CrashCleanupUtils", "Couldn't delete attachments: crash.getId() is null");
                                            }
                                        }
                                    }
                                }
                            }
                            // The crash row goes last, after its state and attachment files, and
                            // only when the crash has an id.
                            String idToDelete = crash.id;
                            if (idToDelete != null) {
                                CrashStore.deleteCrash(idToDelete);
                            }
                            crashIds.remove(0);
                        }
                    }
                    return;
                }
                return;
            case 6:
                // The transport library's alarm receiver has nothing to run after its upload.
                return;
            case 7:
                CrashServiceLocator crashServiceLocator = CrashServiceLocator.INSTANCE;
                ((DefaultStateHandler) CrashServiceLocator.getStateHandler()).handle(AppContextHolder.getContext(), 0);
                return;
            case 8:
                AppLifecycle appLifecycle = AppLifecycle.INSTANCE;
                ((Executor) AppLifecycle.executor.getValue()).execute(new BackgroundTask(9));
                return;
            case 9:
                AppLifecycle appLifecycle2 = AppLifecycle.INSTANCE;
                try {
                    SessionEntry sessionEntry = AppLifecycle.currentSession;
                    if (sessionEntry != null) {
                        SessionTime sessionTime = sessionEntry.time;
                        // Measures from the resume time if the session has resumed, otherwise from
                        // its start, in microseconds. For example, a start of 1,000,000 and a
                        // current time of 3,500,000 store 2,500,000.
                        long startedAt = sessionTime.hasResumed() ? sessionTime.resumeTime : sessionTime.startTime;
                        Long elapsed = Long.valueOf(TimeUtils.currentTimeStampMicroSeconds() - startedAt);
                        // A negative elapsed time becomes null, so nothing is written.
                        Long duration = elapsed.longValue() >= 0 ? elapsed : null;
                        if (duration != null) {
                            long longValue = duration.longValue();
                            ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
                            Context appContext = AppContextHolder.getContext();
                            // The duration goes into the ibg_session_duration preferences under
                            // the session's id. apply() writes it in the background, and Unit
                            // marks success.
                            SharedPreferences sharedPreferences = appContext == null ? null : appContext.getSharedPreferences("ibg_session_duration", 0);
                            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
                            if (edit != null) {
                                SharedPreferences.Editor putLong = edit.putLong(sessionEntry.id, longValue);
                                if (putLong != null) {
                                    putLong.apply();
                                    obj = Unit.INSTANCE;
                                }
                            }
                        }
                    }
                } catch (Throwable th) {
                    Result.Companion resultState = Result.Companion;
                    // Any Throwable from the update is wrapped as a failure, so it is reported
                    // below instead of thrown.
                    obj = ResultKt.createFailure(th);
                }
                // Only a failure gets reported; null or Unit ends the task quietly.
                Throwable updateError = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
                if (updateError != null) {
                    String message = ErrorMessages.get("Something went wrong while updating session duration", updateError);
                    Logger2.report(0, message, updateError);
                    com.bumptech.glide.e_2.s("IBG-Core", message, updateError);
                    return;
                }
                return;
            case 10:
                // Locks on an interned string literal, so any code that synchronizes on the same
                // literal shares this monitor. Rows in sdk_events with count 0 are deleted, and
                // nothing happens when the repository has no database.
                synchronized ("sdk_events_lock") {
                    Dispatcher dispatcher = (Dispatcher) DependencyProvider.INSTANCE.obtainSessionRepository().target;
                    Database database = (Database) dispatcher.target;
                    if (database != null) {
                        database.delete("sdk_events", "count = 0 ", null);
                    }
                    Unit unit = Unit.INSTANCE;
                }
                return;
            case 11:
                PluginLambdas.run(FeaturesRequestPlugin.class, "lambda$submitPendingVotes$2");
                return;
            case 12:
                try {
                    ServiceLocator serviceLocator2 = ServiceLocator.INSTANCE;
                    // Cleanup runs only if the sync returns without throwing; a throw from either
                    // call is wrapped and reported.
                    SessionSyncer.sync();
                    SessionManager.cleanup();
                    obj = Unit.INSTANCE;
                } catch (Throwable th) {
                    Result.Companion resultState = Result.Companion;
                    obj = ResultKt.createFailure(th);
                }
                Throwable syncError = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
                if (syncError != null) {
                    String message = ErrorMessages.get("Something Went Wrong while syncing Sessions", syncError);
                    Logger2.report(0, message, syncError);
                    com.bumptech.glide.e_2.s("IBG-Core", message, syncError);
                    return;
                }
                return;
            case 13:
                SessionTasks.getInstance().getClass();
                SessionTasks.flush();
                return;
            case 14:
                PluginLambdas.run(APMPlugin.class, "lambda$stopRunningMetrics$1");
                return;
            case 15:
                ArrayList pendingItems = SurveyStore.getPendingItems();
                ArrayList pendingAnswers = SurveyStore.getPendingAnswers();
                // The survey uploader starts when either pending items or pending answers exist.
                if (!pendingItems.isEmpty() || !pendingAnswers.isEmpty()) {
                    Uploader.getInstance().start();
                    return;
                }
                return;
            case 16:
                PluginLambdas.run(SurveyPlugin.class, "lambda$startSubmittingPendingAnnouncements$3");
                return;
            case 17:
                // Resets the retry count of every pending upload to 0 and saves each one
                // separately.
                for (PendingUpload upload : UploadStore.getPending()) {
                    upload.retryCount = 0;
                    UploadStore.update(upload);
                }
                return;
            case 18:
                // Marks the app as in the foreground, saves the current time under
                // ib_last_foreground_time, then notifies listeners.
                CoreServiceLocator.getInstance().inForeground = true;
                CoreSettings coreSettings = CoreSettings.getInstance();
                long currentTimeMillis = System.currentTimeMillis();
                coreSettings.getClass();
                if (CorePreferences.getInstance() != null) {
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) CorePreferences.getInstance().editor;
                    if (editor != null) {
                        // commit() writes synchronously, so the time is stored before
                        // notifyForeground runs.
                        editor.putLong("ib_last_foreground_time", currentTimeMillis).commit();
                    }
                }
                ForegroundNotifier.getInstance().notifyForeground();
                return;
            case 19:
                CoreSettings.getInstance().getClass();
                // Disables the SDK only when this feature's state is ENABLED; the report goes out
                // before the context holder and service state are turned off.
                if (CoreSettings.getFeatureState("DISABLE_ON_LOW_MEMORY", false) == FeatureState.ENABLED) {
                    Logger2.report(1, "Disabling Instabug temporaily", new LowMemoryException("Device is running low on memory"));
                    AppContextHolder.disable();
                    ServiceState.disabled = true;
                    return;
                }
                return;
            case 20:
                cleanStaleAnrStates();
                return;
            case 21:
                try {
                    // The callback ignores its result; an exception thrown by the call is reported
                    // through CoreLog.
                    BugReporting.getUsageExceeded(exceeded -> { });
                    return;
                } catch (Exception e) {
                    CoreLog.reportError("BugReporting.getUsageExceeded", e);
                    return;
                }
            case 22:
                migrateUuid();
                return;
            case 23:
                try {
                    CrashReporter crashReporter = CrashReporter.INSTANCE;
                    // Failures while reading the crash config are wrapped and reported below
                    // instead of thrown.
                    CrashConfigProvider configProvider = (CrashConfigProvider) CrashConfigLocator.getConfigProvider();
                    configProvider.getClass();
                    KProperty property = CrashConfigProvider.properties[1];
                    if ((!((Boolean) configProvider.metadataCallbackEnabled.getValue(configProvider, property)).booleanValue() ? null : crashReporter) != null) {
                        Constants constants = Constants.INSTANCE;
                    }
                } catch (Throwable th) {
                    Result.Companion resultState = Result.Companion;
                    obj = ResultKt.createFailure(th);
                }
                Throwable callbackError = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
                if (callbackError != null) {
                    com.bumptech.glide.e_2.s("IBG-CR", "Something went wrong while calling OnCrashSentCallback", callbackError);
                    return;
                }
                return;
            case 24:
                return;
            case 25:
                EventBus.post(LifecycleOpNone.INSTANCE);
                return;
            default:
                // Uses the same matching as the ANR cleanup for files prefixed crash_state, with
                // an offset of 12 (eleven letters and one separator), so "crash_state_42" yields
                // "42". A null state id throws inside the per-file try, and that file is then left
                // in place.
                synchronized (DiskUtils.class) {
                    ArrayList files = PathUtils.listFilesByPrefix("files:crash_state:");
                    if (!files.isEmpty()) {
                        com.bumptech.glide.e_2.w("IBG-CR", "Found " + files.size() + " stale crash state files on disk, cleaning ...");
                        ArrayList stateIds = CrashStore.getStateIds();
                        Iterator fileIterator = files.iterator();
                        while (fileIterator.hasNext()) {
                            File stateFile = (File) fileIterator.next();
                            try {
                                Iterator idIterator = stateIds.iterator();
                                boolean matched = false;
                                while (idIterator.hasNext()) {
                                    String stateId = (String) idIterator.next();
                                    if (stateId.contains(stateFile.getName().substring(stateFile.getName().indexOf("crash_state") + 12))) {
                                        matched = true;
                                        break;
                                    }
                                }
                                if (!matched) {
                                    if (stateFile.delete()) {
                                        com.bumptech.glide.e_2.w("IBG-CR", "file " + stateFile.getName() + " is deleted");
                                    } else {
                                        com.bumptech.glide.e_2.w("IBG-CR", "file " + stateFile.getName() + " is not deleted");
                                    }
                                }
                            } catch (Exception e2) {
                                com.bumptech.glide.e_2.r("IBG-CR", "Error: " + e2.getMessage() + " while cleaning stale ANR state files");
                                Logger2.report(0, "can't clean Stale Crashes State Files", e2);
                            }
                        }
                    }
                }
                // Trimming and the upload run only when crashes are stored.
                if (CrashStore.count() > 0) {
                    synchronized (CrashStore.class) {
                        com.bumptech.glide.e_2.q("IBG-CR", "Inserting crash to DB");
                        Database db = DatabaseHolder.getInstance().getDatabase();
                        try {
                            // Trims incidents to 100 for each flag value, true and then false,
                            // under the CrashStore class lock.
                            CrashStore.trimIncidents(true, 100, db);
                            CrashStore.trimIncidents(false, 100, db);
                        } catch (Throwable th5) {
                            try {
                                com.bumptech.glide.e_2.r("IBG-CR", "Error " + th5.getMessage() + " while trimming incidents.");
                            } catch (Throwable th6) {
                                synchronized (db) {
                                }
                                throw th6;
                            }
                        }
                        synchronized (db) {
                        }
                    }
                    // Starts the upload even if trimming failed, because trim errors are caught
                    // above.
                    CrashUploader.getInstance().start();
                    return;
                }
                return;
        }
    }
}
