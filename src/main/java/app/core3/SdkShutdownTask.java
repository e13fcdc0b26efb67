/*
 * Runs one of five jobs for a FeedImageLoader, chosen by kind. Kind 0 syncs sessions and submits
 * the default ReportConfig, and kind 1 clears the enabled flag. Kind 2 stops the SDK, kind 3 runs
 * a CoreAction(1) task through an acquired Database, and any other kind either starts the session
 * manager or marks the last batch synced before scheduling a FlagTask. Kind 2 is the long path: it
 * unregisters the network callback, broadcast receiver and lifecycle callbacks, sets the product
 * and data store states to DISABLED, wipes database tables and stored files, disposes the held
 * subscriptions and resets static fields.
 */
package app.core3;

import android.app.Application;
import android.net.ConnectivityManager;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.actions.ActionTask2;
import app.analytics.ScreenshotsAnalyticsEventBus;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.cleanup.CoreAction;
import app.coreevents.SdkStopEvent;
import app.crash.CrashReporter;
import app.database.Database;
import app.database.DatabaseTables;
import app.db.DatabaseHolder;
import app.di.DependencyContainer;
import app.lifecycle.EventDispatcher;
import io.reactivex.internal.disposables.DisposableHelper;
import app.executor.ExecutorHelper;
import app.features.FeaturesState;
import app.files.DiskStorage;
import app.tasks.FlagTask;
import app.screens.ActivityHolder;
import app.screens.FragmentViewTracker;
import app.network.NetworkMonitor;
import app.observers.DisposableRef;
import app.di.factory.CoreRegistry;
import app.session2.ReportConfig;
import app.session2.SyncExecutors;
import io.reactivex.disposables.Disposable;
import session.factory.ServiceLocator;
import app.util2.CoreSettings;
import app.util2.SessionConfig;
import analytics.ResetEvent;
import app.steps.ActionWrapper;
import app.storage.ReportsDatabase;
import app.subscriptions.SubscriptionSlot;
import app.sync.SessionSyncer;
import app.util3.SharedSubscription;
import app.util3.DatabaseMigrations;

/**
 * Runs one of several SDK jobs, selected by {@code kind}.
 */
public final class SdkShutdownTask implements Runnable {
    /**
     * 0 to 3 select specific jobs, and every other value selects the startup path in the default
     * branch.
     */
    public final int kind;
    public final FeedImageLoader sdk;

    public SdkShutdownTask(FeedImageLoader feedImageLoader, int i) {
        this.kind = i;
        this.sdk = feedImageLoader;
    }

    @Override
    public final void run() {
        boolean disabled;
        switch (this.kind) {
            case 0:
                FeedImageLoader feedImageLoader = this.sdk;
                SessionSyncer syncer = feedImageLoader.sessionSyncer;
                // Marks the last batch synced, then checks whether a sync is due, then syncs
                // sessions, in that order.
                syncer.markLastBatchSynced();
                syncer.syncSessionsIfDue();
                syncer.syncSessions();
                ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
                SyncExecutors.INSTANCE.submit(ReportConfig.DEFAULT);
                break;
            case 1:
                // Only the enabled flag changes, and nothing else is torn down in this case.
                this.sdk.enabledState.set(false);
                break;
            case 2:
                FeedImageLoader feedImageLoader2 = this.sdk;
                if (feedImageLoader2.getContext() != null) {
                    // Resetting callbackRegistered means a second stop skips the unregister, which
                    // ConnectivityManager would reject with IllegalArgumentException for an
                    // unregistered callback.
                    if (NetworkMonitor.callbackRegistered) {
                        ConnectivityManager connectivityManager = NetworkMonitor.connectivityManager;
                        if (connectivityManager != null) {
                            connectivityManager.unregisterNetworkCallback(
                                    (ConnectivityManager.NetworkCallback) NetworkMonitor.networkCallback.getValue());
                            NetworkMonitor.callbackRegistered = false;
                        }
                    }
                } else {
                    ConnectivityManager connectivityManager2 = NetworkMonitor.connectivityManager;
                }
                com.bumptech.glide.e_2.q("IBG-Core", "Stopping Instabug SDK functionality");
                CoreSettings.getInstance().getClass();
                // The global enabled flag is cleared before the product and data store states
                // switch to DISABLED.
                SessionConfig.getInstance().enabled = false;
                feedImageLoader2.setProductState(ProductState.DISABLED);
                feedImageLoader2.setDataStoreState(DataStore.DISABLED);
                CrashReporter.getInstance().stop();
                // The broadcast receiver can be unregistered only while a context is available.
                if (feedImageLoader2.getContext() != null) {
                    LocalBroadcastManager.getInstance(feedImageLoader2.getContext())
                            .unregisterReceiver(feedImageLoader2.broadcastReceiver);
                }
                ScreenshotsAnalyticsEventBus.INSTANCE.emit(ResetEvent.INSTANCE);
                com.instabug.library.core.plugin.f_2.h();
                FragmentViewTracker tracker = FragmentViewTracker.getInstance();
                tracker.release();
                EventDispatcher lifecycle = EventDispatcher.INSTANCE;
                EventDispatcher.dispatch(new SdkStopEvent(), false);
                ActivityHolder activityHolder = ActivityHolder.INSTANCE;
                Application application = feedImageLoader2.application;
                activityHolder.getClass();
                com.bumptech.glide.e_2.q("IBG-Core", "Unregistering activity lifecycle listener");
                // The same callbacks object is removed both as activity lifecycle and component
                // callbacks, and clearing registered lets a later start register it again.
                application.unregisterActivityLifecycleCallbacks(activityHolder.callbacks);
                application.unregisterComponentCallbacks(activityHolder.callbacks);
                activityHolder.registered = false;
                FeedImageLoader.resetState();
                DependencyContainer coreRegistry = CoreRegistry.container;
                // Rows are wiped only with a context, and the core database statements run under
                // the DatabaseHolder class lock so other code holding that lock cannot interleave
                // with them.
                if (ActivityProvider.getContext() != null) {
                    synchronized (DatabaseHolder.class) {
                        Database coreDatabase = DatabaseHolder.getInstance().getDatabase();
                        coreDatabase.execSQL("DELETE FROM attachments");
                        coreDatabase.execSQL("DELETE FROM crashes_table");
                        coreDatabase.execSQL("DELETE FROM experiments_table");
                    }
                    List list = DatabaseTables.TABLES;
                    Database database = Database.getInstance();
                    Iterator iterator = DatabaseTables.TABLES.iterator();
                    while (iterator.hasNext()) {
                        // Calls delete with no selection arguments on each table listed in
                        // DatabaseTables.TABLES.
                        database.delete((String) iterator.next(), null, null);
                    }
                    ReportsDatabase reportsDatabase = ReportsDatabase.getInstance();
                    reportsDatabase.delete("bugs_table", null, null);
                    reportsDatabase.delete("fatal_hangs_table", null, null);
                    reportsDatabase.delete("terminations_table", null, null);
                    reportsDatabase.delete("session_replay_metadata", null, null);
                }
                // Stored files, the "non_fatal_state" state file and directories are cleared after
                // the database wipe.
                DiskStorage.clearFiles();
                DiskStorage.deleteStateFile("non_fatal_state");
                DiskStorage.clearDirectories();
                // Each subscription is disposed when present. Instance fields are nulled only
                // inside their checks, while the static slots are nulled unconditionally, so a
                // later start begins without old subscriptions.
                Disposable disposableHandle = SharedSubscription.current;
                if (disposableHandle != null) {
                    disposableHandle.dispose();
                }
                SharedSubscription.current = null;
                DisposableRef disposableRef = feedImageLoader2.primarySubscription;
                if (disposableRef != null) {
                    DisposableHelper.dispose((AtomicReference) disposableRef);
                    feedImageLoader2.primarySubscription = null;
                }
                disposableHandle = feedImageLoader2.disposable;
                if (disposableHandle != null) {
                    disposableHandle.dispose();
                    feedImageLoader2.disposable = null;
                }
                disposableRef = feedImageLoader2.secondarySubscription;
                if (disposableRef != null) {
                    DisposableHelper.dispose((AtomicReference) disposableRef);
                    feedImageLoader2.secondarySubscription = null;
                }
                disposableRef = SubscriptionSlot.current;
                if (disposableRef != null) {
                    DisposableHelper.dispose((AtomicReference) disposableRef);
                }
                SubscriptionSlot.current = null;
                // Clearing started and resetting databaseVersion to -1 returns these fields to
                // their reset values for a later start.
                feedImageLoader2.started = false;
                DatabaseMigrations.mediaProjectionIntent = null;
                DatabaseMigrations.databaseVersion = -1;
                // Runs CoreAction(1) synchronously on the current thread, whereas case 3 sends the
                // same kind of task through Database.execute between acquire and release.
                new ActionTask2(new ActionWrapper(new CoreAction(1)), new ActionWrapper[0]).run();
                break;
            case 3:
                this.sdk.getClass();
                Database database2 = Database.acquire();
                database2.execute(new ActionTask2(new ActionWrapper(new CoreAction(1)), new ActionWrapper[0]));
                database2.release();
                break;
            default:
                FeedImageLoader feedImageLoader3 = this.sdk;
                feedImageLoader3.getClass();
                // features count as enabled when no state is available
                boolean featureEnabled = true;
                ContactsProjection.getInstance().getClass();
                FeaturesState featuresState = ContactsProjection.getFeaturesState();
                // disabled is true only when LoginViewModel's current state is exactly
                // ProductState.DISABLED.
                disabled = (ProductState) LoginViewModel.getInstance().state == ProductState.DISABLED;
                if (featuresState != null) {
                    featureEnabled = featuresState.enabled;
                }
                // Exactly one of these two branches runs. For example, a null featuresState with
                // an ENABLED state calls onSdkEnabled, while a DISABLED state marks the last batch
                // synced.
                if (!disabled && featureEnabled) {
                    feedImageLoader3.sessionManager.onSdkEnabled();
                }
                if (disabled || !featureEnabled) {
                    feedImageLoader3.sessionSyncer.markLastBatchSynced();
                }
                // FlagTask 4 is scheduled in every case and carries the disabled result.
                ExecutorHelper.execute(new FlagTask(4, feedImageLoader3, disabled));
                break;
        }
    }
}
