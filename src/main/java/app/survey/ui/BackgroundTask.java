/*
 * Runs one of twenty-nine deferred actions, chosen by an integer code fixed at construction,
 * against a target object whose expected type depends on that code. The actions include resetting
 * launch tables and counters in the session database, starting a monitoring session, applying a
 * bug-reporting state and deleting an old survey cache once. Others move pagers and lists, rebuild
 * a toolbar menu, replay a pointer event and tick a recording timer. The auto-scroll and recording
 * timer branches post this same instance again, so one object acts as a repeating callback until a
 * flag on its target stops the loop. Any code outside 0 to 28 falls through to the default branch,
 * which tears down a module host.
 */
package app.survey.ui;

import accessibility.AccessibilityAnnouncer;

import actionbar.PanelCallback;
import actionbar.ToolbarMenuHost;

import actions.StoreAction;

import addfeature.AddFeatureFragment;
import addfeature.AddFeaturePresenter;
import addfeature.AddFeatureView;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveDataAccess;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerAccess;

import animation.EasingCurve;

import apm.locator.ServiceLocator;

import attach.ReattachListener;

import attachments.AttachmentFragment;

import autoscroll.ListAutoScroller;
import autoscroll.ScrollAnimator;

import binding.ViewBinder;

import bugs.BugHolder;

import bugsettings.BugSettings;

import cache.DiskCache;

import callbacks.CallbackHolder;
import callbacks.TaskCallback;

import com.bumptech.glide.RequestManager;
import com.instabug.apm.APMPlugin;
import com.instabug.bug.l_2;
import com.instabug.bug.onboardingbugreporting.OnboardingActivity;
import com.instabug.featuresrequest.R;
import com.instabug.featuresrequest.ui.FeaturesRequestActivity;
import com.instabug.featuresrequest.ui.custom.ThanksActivity;
import com.instabug.library.ui.custom.InstabugViewPager;
import com.instabug.library.util.TimeUtils;
import com.instabug.survey.SurveyPlugin;

import config.SessionConfig;

import app.core3.ActivityProvider;

import corebus.CoreEvent;
import corebus.CoreEventBus;

import com.instabug.library.internal.storage.cache.db.DatabaseManager;

import detector.GestureDetectorWrapper;

import com.instabug.library.view.IBGProgressDialog;

import drag.DragHelper;

import com.instabug.library.core.eventbus.AutoScreenRecordingEventBus;
import com.instabug.library.core.eventbus.ScreenRecordingEventBus;

import featuredetails.FeatureDetailsFragment;

import featurelist.FeaturesListFragment;
import featurelist.FeaturesListPresenter;
import featurelist.FeaturesListView;

import featuresmain.FeaturesMainFragment;

import featurestab.FeaturesTabFragment;
import featurestab.FeaturesTabPresenter;

import state.AppDataHashFlow;

import app.gesture.GestureListener;

import bitmaps.BitmapBlur;

import invocation.InvocationManager;

import invoker.InvocationController;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.WeakHashMap;

import launch.AppLaunchCleaner;

import launchcache.AppLaunchCache;

import apm.logging.ApmLogger;

import logging.ExceptionReporter;

import com.instabug.library.model.AssetEntity.AssetType;

import menu.MenuImpl;

import app.worker.ModuleHost;

import mvp.BasePresenter;

import myfeatures.MyFeaturesFragment;

import onboarding.OnboardingPresenter;
import onboarding.OnboardingView;

import plugin.PluginDispatcher;


import presenters.PresenterTask;

import prompt.PromptAction;
import prompt.PromptManager;

import recorder.RecorderController;

import com.instabug.library.internal.video.ScreenRecordingEvent;
import com.instabug.library.internal.video.ScreenRecordingServiceAction;
import recordingevents.RecordingResult;

import references.TrackedReference;

import app.features.FeatureRegistry;

import reporting.ControllerHolder;
import com.instabug.library.Feature;
import reporting.FeatureStateStore;
import reporting.ModuleRegistry;
import reporting.ScreenTracker;

import app.screenrecording.ui.GestureTouchHandler;
import app.screenrecording.ui.RecordingFabController;

import screens.ScreenChangeTask;

import session.SessionObserver;
import session.SessionStore;

import sessiondb.SessionIdRequest;
import sessiondb.SessionMetrics;
import sessiondb.SessionRequest;

import sessionmodel.SessionRecord;

import com.instabug.library.settings.SettingsManager;

import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper;

import state.StateHolder;

import prefs.PreferencesStore;

import surveyprefs.SurveySettings;

import models.Survey;

import app.dispatch4.TaskDispatcher;

import threading.TaskExecutor;

import tracking.ScreenChangeTracker;

import ui.ComposeHostView;

import util.ValuePair;

import viewutils.ViewHelper;

/**
 * Runnable that performs one of several deferred actions on {@code target},
 * chosen by {@code taskType}.
 */
public final class BackgroundTask implements Runnable {
    /**
     * Selects the branch in run(). Values 0 through 28 each have their own case, and any other
     * value runs the default teardown. Because it is final, a reposted instance always repeats the
     * same action.
     */
    public final int taskType;

    /**
     * The object the chosen action works on. Each branch casts it to the type it expects, so
     * pairing a code with a target of another type fails with a ClassCastException when the task
     * runs, not when it is built.
     */
    public final Object target;

    public BackgroundTask(Object target, int taskType) {
        this.taskType = taskType;
        this.target = target;
    }

    /**
     * Backs code 5. It empties the launch attribute table, then the launch table, then sets the
     * total and dropped launch counts in the session metadata table to zero. Each half is skipped
     * when its database manager or metrics object is null, so either half can run without the
     * other.
     */
    private void clearAppLaunchData() {
        AppLaunchCleaner dispatcher = (AppLaunchCleaner) target;
        DatabaseManager holder = ((AppLaunchCache) dispatcher.primary).databaseManager;
        if (holder != null) {
            SQLiteDatabaseWrapper database = holder.openDatabase();
            database.execSQL("delete from app_launch_attributes");
            database.execSQL("delete from app_launch");
            synchronized (database) {
            }
        }
        SessionMetrics metrics = (SessionMetrics) dispatcher.secondary;
        if (metrics != null) {
            DatabaseManager holder2 = ServiceLocator.getDatabaseManager();
            if (holder2 != null) {
                Object lock;
                lock = metrics.lock;
                // Holding metrics.lock keeps the counter reset from interleaving with any other
                // work done under that same lock.
                synchronized (lock) {
                    SQLiteDatabaseWrapper database2 = holder2.openDatabase();
                    ContentValues values = new ContentValues();
                    values.put("app_launch_total_count", Integer.valueOf(0));
                    values.put("app_launch_dropped_count", Integer.valueOf(0));
                    // No where clause or arguments are given, so the update is not narrowed to
                    // particular rows.
                    database2.update("apm_session_meta_data", values, null, null);
                    synchronized (database2) {
                    }
                }
            }
        }
    }

    /**
     * Backs code 25. It clears the pending-rebind flag under this task's monitor and drains the
     * shared reference queue before deciding what to do. A detached root binds nothing, a pass
     * already in progress gets a rebind request, and otherwise the pending bindings run with the
     * executing flag set.
     */
    private void handleAttachState() {
        synchronized (this) {
            ((ViewBinder) target).rebindPending = false;
        }
        while (ViewBinder.referenceQueue.poll() != null) ;
        // A detached root waits for reattachment. The listener is removed before being added, so
        // repeated calls leave a single registration.
        if (!((ViewBinder) target).root.isAttachedToWindow()) {
            View view = ((ViewBinder) target).root;
            ReattachListener listener = ViewBinder.reattachListener;
            view.removeOnAttachStateChangeListener(listener);
            ((ViewBinder) target).root.addOnAttachStateChangeListener(listener);
            return;
        }
        ViewBinder holder = (ViewBinder) target;
        // A pass already in progress means this call arrived during executeBindings. Requesting a
        // rebind defers the work instead of re-entering that pass.
        if (holder.executing) {
            holder.requestRebind();
            return;
        }
        if (!holder.hasPendingBindings()) {
            return;
        }
        // The flag brackets executeBindings, so a nested call during that pass takes the
        // requestRebind branch above.
        holder.executing = true;
        holder.executeBindings();
        holder.executing = false;
    }

    @Override
    public final void run() {
        // Hover-move action code (MotionEvent.ACTION_HOVER_MOVE is 7), used by code 22 when the
        // last event was a hover.
        int defaultActionFlag = 7;
        // uri, result and flag are shared by several branches. result receives the second session
        // request's output in code 2 and the recording URI in code 18. flag holds the stored cache
        // flag in code 9 and the non-mouse default in code 22.
        Uri uri = null;
        Object result = null;
        boolean flag = false;
        switch (taskType) {
            case 0: {
                // Code 0 advances the survey pager one page with animation. A null pager does
                // nothing.
                InstabugViewPager pager = ((PagerHolder) target).viewPager;
                if (pager != null) {
                    pager.scrollForward(true);
                }
                return;
            }
            case 1: {
                Object value;
                // Code 1 takes the pending value while holding the LiveData lock. It then calls
                // setValue after releasing the lock, so observers run without that lock held.
                synchronized (LiveDataAccess.lock((LiveData) target)) {
                    value = LiveDataAccess.takePending((LiveData) target);
                }
                LiveDataAccess.setValue((LiveData) target, value);
                return;
            }
            case 2:
                // Code 2 starts a monitoring session. The check for a current session and the
                // store of the new one both happen under APMPlugin.lock, so two such tasks cannot
                // both start a session. When a session already exists, the branch only logs and
                // skips.
                synchronized (APMPlugin.lock) {
                    if (((SessionStore) ((ValuePair) ((AppDataHashFlow) target).value).second).getCurrentSession() == null) {
                        ValuePair screen = (ValuePair) ((AppDataHashFlow) target).value;
                        SessionStore store = (SessionStore) screen.second;
                        PluginDispatcher pluginDispatcher = store.pluginDispatcher;
                        SessionConfig sessionInfo = (SessionConfig) screen.first;
                        SessionRequest request = new SessionRequest(pluginDispatcher, sessionInfo);
                        TaskDispatcher taskDispatcher = (TaskDispatcher) pluginDispatcher.primary;
                        Object session2;
                        // A failing session request is reported through the dispatcher's reporter
                        // and yields null. The store's current session is then set to null, which
                        // ends the branch at the check below.
                        try {
                            session2 = request.execute();
                        } catch (Exception e1) {
                            ((ExceptionReporter) taskDispatcher.primary).report(e1);
                            session2 = null;
                        }
                        SessionRecord sessionRecord = (SessionRecord) session2;
                        synchronized (store) {
                            store.currentSession = sessionRecord;
                        }
                        // Reads the session back from the store instead of reusing sessionRecord,
                        // so what follows depends on what getCurrentSession reports after the
                        // assignment.
                        SessionRecord currentRecord = ((SessionStore) ((ValuePair) ((AppDataHashFlow) target).value).second).getCurrentSession();
                        if (currentRecord != null) {
                            SessionStore store2 = (SessionStore) ((ValuePair) ((AppDataHashFlow) target).value).second;
                            store2.getClass();
                            // The stored DROPPED_SESSION_COUNT_STORE_LIMIT preference is cleared
                            // only for a session whose id is the string "1". A missing preferences
                            // store or editor skips this step.
                            if ("1".equals(currentRecord.id)) {
                                PreferencesStore provider = store2.preferences;
                                if (provider != null) {
                                    SharedPreferences.Editor editor = provider.getEditor();
                                    if (editor != null) {
                                        editor.remove("DROPPED_SESSION_COUNT_STORE_LIMIT").apply();
                                    }
                                }
                            }
                            ((SessionStore) ((ValuePair) ((AppDataHashFlow) target).value).second).refresh();
                            PluginDispatcher pluginDispatcher2 = ((SessionStore) ((ValuePair) ((AppDataHashFlow) target).value).second).pluginDispatcher;
                            String sessionId = currentRecord.id;
                            // Runs a second request keyed by the new session's id with the
                            // argument 1. If it throws, the error is reported and result stays
                            // null.
                            SessionIdRequest idRequest = new SessionIdRequest(pluginDispatcher2, sessionId, 1);
                            TaskDispatcher taskDispatcher2 = (TaskDispatcher) pluginDispatcher2.primary;
                            try {
                                result = idRequest.execute();
                            } catch (Exception e1) {
                                ((ExceptionReporter) taskDispatcher2.primary).report(e1);
                            }
                            SessionRecord finishedRecord = (SessionRecord) result;
                            // Each registered observer receives the new record and the second
                            // request's record, in the set's iteration order, walked through an
                            // unmodifiable view.
                            for (Iterator iterator = Collections.unmodifiableCollection((Set) ServiceLocator.getSessionObservers().observers).iterator(); iterator.hasNext(); ) {
                                SessionObserver listener = (SessionObserver) iterator.next();
                                listener.onNewSessionStarted(currentRecord, finishedRecord);
                            }
                        }
                    } else {
                        ApmLogger logger = ((SessionStore) ((ValuePair) ((AppDataHashFlow) target).value).second).logger;
                        ApmLogger.log("Attempted to start session while another session is already running. Skipping..");
                    }
                }
                return;
            case 3: {
                // Code 3 adds the Glide request manager to its lifecycle.
                RequestManager holder = (RequestManager) target;
                com.bumptech.glide.RequestManagerAccess.addToLifecycle(holder);
                return;
            }
            case 4:
                // Code 4 runs only when an application context is available. It invokes a
                // StoreAction of kind 1 on the plugin's session store and reports any exception
                // through the store's task dispatcher instead of propagating it.
                if (ActivityProvider.getAppContext() != null) {
                    SessionStore store = (SessionStore) com.instabug.apm.APMPluginAccess.sessionHandler((APMPlugin) target);
                    store.getClass();
                    StoreAction visualSteps = new StoreAction(store, 1);
                    TaskDispatcher dispatcher = store.taskDispatcher;
                    try {
                        visualSteps.invoke();
                    } catch (Exception e1) {
                        ((ExceptionReporter) dispatcher.primary).report(e1);
                    }
                }
                return;
            case 5:
                clearAppLaunchData();
                return;
            case 6: {
                // Code 6 applies a bug-reporting state. A null state is only logged and changes
                // nothing.
                Feature.State state = (Feature.State) ((StateHolder) target).value;
                if (state == null) {
                    com.bumptech.glide.e_2.x("IBG-BR", "state object passed to BugReporting.setState() is null");
                } else {
                    com.bumptech.glide.e_2.q("IBG-BR", "setState: ".concat(state.toString()));
                    SettingsManager.getInstance().getClass();
                    // The state is stored in BugSettings (when an instance exists) and in
                    // FeatureStateStore under the BUG_REPORTING key before any side effects run.
                    BugSettings holder = BugSettings.getInstance();
                    if (holder != null) {
                        holder.state = state;
                    }
                    FeatureStateStore.getInstance().put("BUG_REPORTING", state);
                    // DISABLED posts STOP_DELETE on the auto screen recording bus, and every other
                    // state calls InvocationManager.update() instead. Both paths end with the
                    // change notification and the prompt refresh.
                    if (state == Feature.State.DISABLED) {
                        AutoScreenRecordingEventBus.getInstance().post(ScreenRecordingServiceAction.CustomeActions.STOP_DELETE);
                    } else {
                        InvocationManager.getInstance().getClass();
                        InvocationManager.update();
                    }
                    StateChangeNotifierCall.dispatch();
                    PromptManager.getInstance().refresh();
                }
                return;
            }
            case 7: {
                ((l_2) target).b.getClass();
                SettingsManager.getInstance().getClass();
                BugSettings.getInstance();
                ((l_2) target).b.a = null;
                ((l_2) target).b.getClass();
                // Code 7 then disables the invocation controller if one exists. A missing
                // controller is skipped.
                if (InvocationController.getInstance() != null) {
                    InvocationController.getInstance().setEnabled(false);
                }
                return;
            }
            case 8: {
                com.instabug.featuresrequest.ui.custom.l_2 controller = (com.instabug.featuresrequest.ui.custom.l_2) ((ControllerHolder) target).controller;
                EasingCurve interpolator = com.instabug.featuresrequest.ui.custom.l_2.e;
                controller.d();
                return;
            }
            case 9: {
                // Code 9 removes the old survey disk cache once. The stored
                // should_remove_old_survey_cache_file flag defaults to false, so deletion is also
                // attempted when no preference store exists.
                SurveySettings.getInstance();
                if (PluginDispatcher.getInstance() != null) {
                    PreferencesStore cache = (PreferencesStore) PluginDispatcher.getInstance().primary;
                    if (cache != null) {
                        flag = cache.getBoolean("should_remove_old_survey_cache_file", false);
                    }
                }
                // The flag is written as true only after an attempt made with a context, so a run
                // without an application context leaves it false and a later run tries again. For
                // example, on the first run the flag is false, the file is deleted and the flag is
                // set; the second run reads true and does nothing.
                if (!flag && ((SurveyPlugin) target).getAppContext() != null) {
                    Context context = ((SurveyPlugin) target).getAppContext();
                    DiskCache diskCache = new DiskCache(
                            context,
                            "surveys_disk_cache",
                            "/surveys.cache",
                            Survey.class);
                    File cacheFile = diskCache.cacheFile;
                    // An absent cache file skips the delete but still lets the flag be set below.
                    if (cacheFile != null && cacheFile.exists()) {
                        com.bumptech.glide.e_2.q("OnDiskCache", "Cache file  exist");
                        File lockFile;
                        lockFile = diskCache.cacheFile;
                        // Deletion is synchronized on the cache file object itself.
                        synchronized (lockFile) {
                            diskCache.cacheFile.delete();
                        }
                    }
                    if (PluginDispatcher.getInstance() != null) {
                        // The dispatcher's secondary slot serves as the editor that persists the
                        // flag. apply writes it asynchronously.
                        SharedPreferences.Editor editor = (SharedPreferences.Editor) PluginDispatcher.getInstance().secondary;
                        if (editor != null) {
                            editor.putBoolean("should_remove_old_survey_cache_file", true);
                            editor.apply();
                        }
                    }
                }
                return;
            }
            case 10: {
                // Code 10 loads the fragment's file path as a bitmap for its activity and passes
                // the outcome to a TaskCallback of kind 18 bound to this task.
                AttachmentFragment fragment = (AttachmentFragment) target;
                FragmentActivity activity = fragment.getActivity();
                String path = fragment.path;
                AssetType kind = AssetType.IMAGE;
                BitmapBlur.loadBitmap(activity, path, new TaskCallback(this, 18));
                return;
            }
            case 11:
                ((RecorderController) target).process();
                return;
            case 12: {
                // Code 12 hands each reference the queue yields to the player, then waits for the
                // next one.
                com.instabug.featuresrequest.ui.custom.n_2 player = (com.instabug.featuresrequest.ui.custom.n_2) target;
                player.getClass();
                // Blocks on the reference queue until the thread is interrupted, so this must run on
                // its own thread.
                while (true) {
                    try {
                        while (true) {
                            player.p((TrackedReference) ((ReferenceQueue) player.d).remove());
                        }
                    } catch (InterruptedException e1) {
                        // The blocking remove clears the interrupt status when it throws, so the
                        // status is set again for code further up the thread before the loop ends.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 13: {
                ((BugHolder) target).delegate.getClass();
                return;
            }
            case 14: {
                // Code 14 stops the refresh indicator, then branches on the item count. With no
                // items it shows the empty state. Otherwise it shows the error title as a short
                // toast (length 0) and hides the loading view (visibility 8 is GONE).
                FeaturesListPresenter presenter = (FeaturesListPresenter) ((PresenterTask) target).presenter;
                FeaturesListView fragment = presenter.view;
                // A null view skips every step of this branch.
                if (fragment != null) {
                    FeaturesListFragment listFragment = (FeaturesListFragment) fragment;
                    SwipeRefreshLayout layout = listFragment.swipeRefreshLayout;
                    if (layout != null) {
                        layout.setRefreshing(false);
                    }
                    if (presenter.getItemCount() == 0) {
                        listFragment.showEmptyState();
                    } else {
                        int feature_requests_error_state_title = R.string.feature_requests_error_state_title;
                        if (listFragment.getContext() != null) {
                            Toast.makeText(listFragment.getContext(), listFragment.getLocalizedString(feature_requests_error_state_title), 0).show();
                        }
                        View view = listFragment.loadingView;
                        if (view != null) {
                            view.setVisibility(8);
                        }
                    }
                }
                return;
            }
            case 15: {
                // Code 15 scrolls the list to the top, resets it and asks its presenter to
                // refresh. A null list or presenter skips only its own step, while a null view
                // skips them all.
                FeaturesListView fragment = ((FeaturesTabPresenter) ((TaskDispatcher) target).primary).view;
                if (fragment != null) {
                    FeaturesListFragment listFragment = (FeaturesListFragment) fragment;
                    ListView list = listFragment.listView;
                    if (list != null) {
                        list.smoothScrollToPosition(0);
                    }
                    listFragment.resetList();
                    BasePresenter presenterRef = listFragment.presenter;
                    if (presenterRef != null) {
                        ((FeaturesListPresenter) presenterRef).refresh();
                    }
                }
                return;
            }
            case 16: {
                // Code 16 is one frame of an auto-scroll loop. It reposts itself for the next
                // animation frame while animating is true and stops once that flag is cleared.
                ListAutoScroller pager = (ListAutoScroller) target;
                if (pager.animating) {
                    boolean firstRun = pager.needsReset;
                    ScrollAnimator h2Animator = pager.scroller;
                    // On the first frame after a reset, the animator is restarted. Its start and
                    // last-delta times are set to now, its stop time to -1 (not yet stopping) and
                    // stopValue to 0.5.
                    if (firstRun) {
                        pager.needsReset = false;
                        long startTime = h2Animator.startTime = AnimationUtils.currentAnimationTimeMillis();
                        h2Animator.stopTime = -1L;
                        h2Animator.lastDeltaTime = startTime;
                        h2Animator.stopValue = 0.5F;
                    }
                    // The animation ends when a stop time has been set and its ramp-down has fully
                    // elapsed, or when shouldAnimate() returns false. Clearing animating then
                    // stops the reposting.
                    if (h2Animator.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > h2Animator.stopTime + h2Animator.rampDownDuration || !pager.shouldAnimate()) {
                        pager.animating = false;
                    } else {
                        boolean needsCancel = pager.needsCancel;
                        View view = pager.targetView;
                        if (needsCancel) {
                            pager.needsCancel = false;
                            long uptimeMillis;
                            // ACTION_CANCEL so the view drops its pending touch state
                            MotionEvent event = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(), uptimeMillis, 3, 0.0F, 0.0F, 0);
                            view.onTouchEvent(event);
                            event.recycle();
                        }
                        // lastDeltaTime is zero only when the start step above never ran, in which
                        // case no delta can be computed.
                        if (h2Animator.lastDeltaTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float interpolated = h2Animator.getValueAt(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - h2Animator.lastDeltaTime;
                        h2Animator.lastDeltaTime = currentAnimationTimeMillis;
                        // The scroll step is elapsed milliseconds times 4v(1-v) times velocity,
                        // where v is the interpolated value. The factor is 0 at v of 0 or 1 and
                        // peaks at 1 when v is 0.5. For example, 16 ms at v 0.5 with velocity 2
                        // gives 16 x 1.0 x 2 = 32 pixels, and the int cast truncates toward zero.
                        int delta = (int) (elapsed * (interpolated * 4.0F + -4.0F * interpolated * interpolated) * h2Animator.velocity);
                        pager.listView.scrollListBy(delta);
                        WeakHashMap tags = ViewHelper.animatorMap;
                        // Posting this same task for the next animation frame keeps the loop
                        // running.
                        view.postOnAnimation(this);
                    }
                }
                return;
            }
            case 17:
                ((PromptAction) target).delegate.execute();
                return;
            case 18: {
                // Code 18 is a once-a-second recording timer tick. It updates the floating
                // button's duration text and may announce the duration for accessibility. After 30
                // seconds it hands any finished recording to the screen recording bus.
                RecordingFabController controller = (RecordingFabController) target;
                if (controller.recording) {
                    long startTime = controller.startTime;
                    long elapsedMillis = System.currentTimeMillis() - startTime;
                    if (controller.recordingFab != null) {
                        // Splits the elapsed milliseconds into hours, minutes and seconds, and
                        // shows hours only when they are non-zero. For example, 3,725,000 ms gives
                        // 1, 2 and 5, shown as 01:02:05, while 65,000 ms shows as 01:05.
                        int hours = (int) (elapsedMillis / 3600000L);
                        int minutes = (int) (elapsedMillis % 3600000L / 60000L);
                        int seconds = (int) (elapsedMillis % 60000L / 1000L);
                        String durationText = hours > 0
                                ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
                                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                        controller.recordingFab.a(durationText, true);
                        if (AccessibilityAnnouncer.isEnabled()) {
                            int elapsedSeconds = TimeUtils.millisToSeconds(elapsedMillis);
                            // Announce the duration every ten seconds
                            if (elapsedSeconds != 0 && elapsedSeconds % 10 == 0 && controller.recordingFab != null) {
                                // The spoken value is recomputed from the clock instead of reusing
                                // elapsedSeconds, and the zero-second tick is never announced.
                                long startTime2 = controller.startTime;
                                long accessibleSeconds = TimeUtils.millisToSeconds(System.currentTimeMillis() - startTime2);
                                View view = controller.recordingFab;
                                AccessibilityAnnouncer.announce(
                                        view == null ? "" : view.getContext()
                                                .getResources()
                                                .getString(
                                                        com.instabug.library.R.string.ibg_screen_recording_duration_for_accessibility,
                                                        accessibleSeconds)
                                );
                            }
                        }
                    }
                    // Past 30 seconds, an active feature registry posts an event of type 1
                    // carrying a file URI for the recording result and is then reset. With no
                    // result or no file, the event still goes out, with a null URI.
                    if (elapsedMillis > 30000L) {
                        long startTime3 = controller.startTime;
                        TimeUtils.millisToSeconds(System.currentTimeMillis() - startTime3);
                        db.FeatureRegistry recorderHolder = controller.featureRegistry;
                        if (recorderHolder.active) {
                            ScreenRecordingEventBus controllerBase = ScreenRecordingEventBus.getInstance();
                            RecordingResult result2 = (RecordingResult) recorderHolder.result;
                            if (result2 != null) {
                                File file = result2.file;
                                if (file != null) {
                                    uri = Uri.fromFile(file);
                                    result = uri;
                                }
                            }
                            controllerBase.post(new ScreenRecordingEvent(1, uri));
                            recorderHolder.reset();
                        }
                    }
                    // The next tick is scheduled only while still recording. Clearing recording
                    // ends the loop.
                    controller.mainHandler.postDelayed(this, 1000L);
                }
                return;
            }
            case 19: {
                // Code 19 builds a gesture listener of kind 5 and a detector wrapper from the
                // chosen context, then marks the handler released. A null context does nothing.
                Context context;
                // Up to API 29 the handler's own context is used; newer versions take it from
                // ActivityProvider.
                if (Build.VERSION.SDK_INT <= 29) {
                    context = ((GestureTouchHandler) target).context;
                } else {
                    context = ActivityProvider.getContext();
                }
                if (context != null) {
                    // Any exception is logged with its message, or with a fallback text when the
                    // message is null, and leaves released unset.
                    try {
                        GestureTouchHandler holder = (GestureTouchHandler) target;
                        GestureTouchHandler holder2 = (GestureTouchHandler) target;
                        holder.gestureListener = new GestureListener(holder2, 5);
                        GestureTouchHandler holder3 = (GestureTouchHandler) target;
                        GestureListener gestureListener = holder3.gestureListener;
                        holder3.gestureHolder = new GestureDetectorWrapper(context, gestureListener);
                        ((GestureTouchHandler) target).released = true;
                    } catch (Exception e1) {
                        com.bumptech.glide.e_2.s(
                                "IBG-Core",
                                e1.getMessage() != null ? e1.getMessage() : "Couldn't initialize GestureDetector",
                                e1);
                    }
                }
                return;
            }
            // Code 20 flips the fragment's expanded flag.
            case 20:
                ((FeatureDetailsFragment) target).expanded ^= true;
                return;
            case 21: {
                // Code 21 rebuilds the toolbar menu through the window callback. Change dispatch
                // is paused while the menu is cleared and refilled, and the finally block resumes
                // it even if a callback throws.
                ToolbarMenuHost holder = (ToolbarMenuHost) target;
                PanelCallback callback = holder.windowCallback;
                Menu menu = holder.getMenu();
                MenuImpl menuBuilder;
                if (menu instanceof MenuImpl) {
                    menuBuilder = (MenuImpl) menu;
                } else {
                    menuBuilder = null;
                }
                if (menuBuilder != null) {
                    menuBuilder.stopDispatchingChanges();
                }
                try {
                    menu.clear();
                    // onPreparePanel runs only when onCreatePanelMenu returns true. If either
                    // returns false, the menu is left empty.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingChanges();
                    }
                }
                return;
            }
            case 22: {
                // Code 22 replays the last pointer event. It first removes any pending posting of
                // this task from the view, so queued copies do not replay it again.
                ComposeHostView view = (ComposeHostView) target;
                view.removeCallbacks(this);
                MotionEvent lastEvent = view.previousMotionEvent;
                if (lastEvent != null) {
                    // Tool type 3 is a mouse. A mouse event is not replayed after hover exit (10)
                    // or up (1), while other tools are not replayed only after up.
                    boolean isMouse = lastEvent.getToolType(0) == 3 ? true : flag;
                    int actionMasked = lastEvent.getActionMasked();
                    if (isMouse ? actionMasked != 10 && actionMasked != 1 : actionMasked != 1) {
                        // Hover move (7) and hover enter (9) replay as a hover move, and anything
                        // else replays as a move (2). The view's last event time is passed as the
                        // timestamp.
                        int action = actionMasked != 7 && actionMasked != 9 ? 2 : defaultActionFlag;
                        ComposeHostView view2 = (ComposeHostView) target;
                        view2.sendSimulatedEvent(lastEvent, action, view2.lastEventTime, false);
                    }
                }
                return;
            }
            case 23: {
                // Code 23 records an activity change. It ignores changes that arrive within 300 ms
                // of the tracker's last change time, and does nothing when no ScreenTracker
                // exists. For example, a last change at 1,000 ms and now at 1,250 ms gives 250, so
                // nothing happens.
                ScreenTracker screenQueue = ScreenTracker.getInstance();
                long elapsedRealtime = SystemClock.elapsedRealtime();
                ValuePair screen = (ValuePair) target;
                ScreenChangeTracker tracker = (ScreenChangeTracker) screen.second;
                if (elapsedRealtime - tracker.lastChangeTime >= 300L && screenQueue != null) {
                    Reference ref = (WeakReference) screenQueue.currentActivity;
                    String localClassName;
                    Activity activity;
                    if (ref != null && (activity = (Activity) ref.get()) != null) {
                        localClassName = activity.getLocalClassName();
                    } else {
                        localClassName = "";
                    }
                    Activity newActivity = (Activity) screen.first;
                    // A change to an activity with the same local class name while ignoreNext is
                    // set refreshes the last change time, which opens a new 300 ms window.
                    if (localClassName.equalsIgnoreCase(newActivity.getLocalClassName()) && tracker.ignoreNext) {
                        tracker.lastChangeTime = SystemClock.elapsedRealtime();
                    }
                    // Past the window, the tracker always points at the new activity. A set
                    // ignoreNext is cleared and swallows only the notification. Otherwise a
                    // ScreenChangeTask of kind 7 runs on the ordered executor under the
                    // IBG-NOTIFY_CHANGES_KEY key.
                    screenQueue.currentActivity = new WeakReference<>(newActivity);
                    if (tracker.ignoreNext) {
                        tracker.ignoreNext = false;
                    } else {
                        TaskExecutor.executeOrdered(new ScreenChangeTask(7, newActivity, screenQueue), "IBG-NOTIFY_CHANGES_KEY");
                    }
                }
                return;
            }
            case 24:
                ((DragHelper) target).setDragState(0);
                return;
            case 25:
                handleAttachState();
                return;
            case 26: {
                // Code 26 finishes the onboarding activity if the presenter still has a view.
                OnboardingView onboarding = ((OnboardingPresenter) target).view;
                if (onboarding != null) {
                    ((OnboardingActivity) onboarding).finish();
                }
                return;
            }
            case 27: {
                // Code 27 closes the add-feature screen. It dismisses the progress dialog, goes
                // back, switches the main features fragment to page 1, reloads both tabs and opens
                // the thanks screen. The activity steps are skipped when the fragment has no
                // activity.
                CallbackHolder result3 = (CallbackHolder) target;
                AddFeatureView fragmentRef = ((AddFeaturePresenter) result3.owner).view;
                if (fragmentRef != null) {
                    Fragment fragment = (AddFeatureFragment) fragmentRef;
                    if (fragment.getActivity() != null) {
                        IBGProgressDialog dialogWrapper = com.instabug.featuresrequest.ui.FeaturesRequestDialogs.progressDialog((FeaturesRequestActivity) fragment.getActivity());
                        if (dialogWrapper != null) {
                            dialogWrapper.dismiss();
                        }
                    }
                    Fragment fragment2 = (AddFeatureFragment) ((AddFeaturePresenter) result3.owner).view;
                    if (fragment2.getActivity() != null) {
                        FeaturesRequestActivity activity = (FeaturesRequestActivity) fragment2.getActivity();
                        activity.onBackPressed();
                        // Only the first FeaturesMainFragment found is updated, because the loop
                        // breaks after it. The thanks screen opens even when none is found.
                        for (Fragment child : activity.getSupportFragmentManager().getFragments()) {
                            if (!(child instanceof FeaturesMainFragment)) {
                                continue;
                            }
                            FeaturesMainFragment tabs = (FeaturesMainFragment) child;
                            ViewPager pager = tabs.viewPager;
                            if (pager != null) {
                                pager.setCurrentItem(1);
                            }
                            ((FeaturesTabFragment) tabs.pagerAdapter.getItem(0)).reload();
                            ((MyFeaturesFragment) tabs.pagerAdapter.getItem(1)).reload();
                            break;
                        }
                        activity.startActivity(new Intent(activity, ThanksActivity.class));
                    }
                }
                return;
            }
            case 28: {
                // Code 28 sets the pager's scroll state to 0 and repopulates it.
                ViewPager pager = (ViewPager) target;
                ViewPagerAccess.setScrollState(pager, 0);
                ViewPagerAccess.populate(pager);
                return;
            }
            default: {
                // The default branch handles any code outside 0 to 28. It detaches, clears and
                // releases the module host in that order, then posts STOP on the core event bus.
                ModuleHost moduleHost = ((ModuleRegistry) ((AppDataHashFlow) target).value).host;
                moduleHost.detach();
                moduleHost.clearState();
                moduleHost.release();
                FeatureRegistry registry = FeatureRegistry.INSTANCE;
                CoreEventBus.INSTANCE.post(CoreEvent.STOP);
                return;
            }
        }
    }
}
