/*
 * Dispatches a Runnable over an integer job code: each branch casts the same target to the type
 * its job expects, so a target that does not match its code throws ClassCastException when run.
 * Some branches start further work: code 1 posts this class again with code 25, code 3 hands a
 * TaskDispatcher and a submitted TaskCallable to the capture presenter, and code 28 schedules a
 * DeferredTask. Shared state is touched under locks: database writes under a class or string lock,
 * metrics under their lock, the countdown under the timer's lock, and the trace batch under the
 * batch and then the map monitor. Every code outside 0 to 28 runs the countdown job.
 */
package tasks

import android.app.Activity
import android.content.ContentValues
import android.os.Handler
import android.widget.FrameLayout
import android.widget.Toast
import androidx.media3.ui.PlayerView
import apm.logging.ApmLogger
import com.instabug.featuresrequest.ui.custom.ThanksActivity
import app.background.ReproTask
import app.background.TaskCallable
import app.binding.FieldInputBinding
import app.carwash.MultiTaskLambda
import app.config.LoadConfigCoroutine
import app.core2.AppConfig
import app.core5.InputUtils
import app.countdown.CountdownTimer
import app.database.Database
import app.callback.Dispatcher as DatabaseProvider
import app.deferred.DeferredTask
import app.dialog.field.FieldHolder
import app.directions.DirectionsClickListener
import app.discounts.TabContainerAdapter
import app.dispatch.DispatchLambda
import app.dispatch4.TaskDispatcher
import app.errors.LowMemoryException
import execution.ExecutionModes as ExecModeProvider
import app.executor.ExecutorHelper
import app.lorsarix.LorsaRixCoordinator
import app.filecache.CacheStore
import app.filecache.DirectoryTask
import app.filestore.FileStore
import app.lorsarix.cache.LorsaRixRepositoryImpl as LorsaRixSync
import app.keys.WebViewTraceBatch
import app.keyvalue.MapHolder
import app.keyvalue.MapWriter
import app.lifecycle.LifecycleTracker
import apm.locator.ServiceLocator.getCompositeReporter
import apm.locator.ServiceLocator.getDatabaseManager
import app.results.logError as reportResult
import log.Logger as Log2
import app.multiplex.MultiTypeHolder
import app.network.NetworkState
import playback.AnalyticsQueueCollector as ActionHandler
import app.playback.ListenerEvent
import app.player.Config
import app.player.ContactsProjection
import app.registry.ObserverRegistry
import app.repro.ConfigurationsHandlerDelegate
import app.screenshot.ScreenshotTask
import app.providers.DependencyProvider as CoreServiceLocator
import app.session2.ListTransformer
import app.session2.SyncExecutors
import app.sessions.LoyaltyFragment
import com.instabug.library.core.InstabugCore as FeatureFlags
import app.slider.SliderBinding
import com.instabug.library.internal.storage.cache.db.DatabaseManager as DatabaseHolder
import com.instabug.library.util.LocaleUtils as StringResolver
import models.Survey
import app.surveydb.RequestHeaders
import reporting.ActivityLogger as CrashReporter
import app.tracking.TrackingState
import app.ui.listeners2.AnimatedBadge
import app.ui.listeners2.PlayerSettingsDialog
import app.util2.CoreSettings
import app.util3.ErrorMessages
import app.util3.Logger2
import app.util3.MemoryUtils
import app.sync2.SyncConfig
import app.webviews.WebViewTrace
import com.google.android.material.carousel.CarouselLayoutManager
import com.instabug.library.R
import com.torlarel.app.customView.horizontalSlider.HorizontalSliderItem
import com.torlarel.app.listItem.DiscountItem2
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import kotlin.Pair

/*
 * Runs one of several small jobs on [target]; [type] picks the job.
 */
class BackgroundTask(
    val target: Any,
    val type: Int
) : Runnable {

    override fun run() {
        // There is no range check: any unlisted code, negative ones included, treats target as a
        // CountdownTimer.
        when (type) {
            0 -> {
                val item = target as HorizontalSliderItem
                item.recyclerView.smoothScrollToPosition(0)
            }
            1 -> {
                val loader = target as LoadConfigCoroutine
                // Posts code 25 with this same loader as target, so the loader must also be a
                // TrackingState, and its pending value is cleared on the handler's thread.
                loader.handler.post(BackgroundTask(loader, 25))
            }
            2 -> {
                val item = target as Survey
                // Locking on the RequestHeaders class serialises survey inserts with any other
                // code that locks that class; a failed insert is logged and swallowed, so the
                // caller is not told.
                synchronized(RequestHeaders::class.java) {
                    val db = DatabaseHolder.getInstance().openDatabase()
                    try {
                        RequestHeaders.insertSurvey(db, item)
                    } catch (e: Exception) {
                        Log2.error("survey insertion failed due to ${e.message}", "IBG-Surveys", e)
                    }
                }
            }
            3 -> {
                val capture = target as ScreenshotTask
                // The activity counts only if the weak reference still holds it and it is neither
                // finishing nor destroyed; otherwise the callback fails at once.
                val activity: Activity? =
                    ((capture.holder.ref as WeakReference<*>?)?.get() as Activity?)
                        ?.takeIf { !it.isFinishing && !it.isDestroyed }
                val callback = capture.callback
                when {
                    activity == null -> callback.fail(Exception(
                        "Can't capture screenshot due to null activity",
                    ))
                    // On low memory the callback fails before the localized toast is shown, and no
                    // capture is started.
                    MemoryUtils.isLowMemory(activity) -> {
                        com.bumptech.glide.e_2.r(
                            "IBG-Core",
                            "Couldn't take initial screenshot due to low memory",
                        )
                        callback.fail(LowMemoryException("Your activity is currently in low memory"))
                        Toast.makeText(
                            activity,
                            StringResolver.getLocaleStringResource(
                                FeatureFlags.getLocale(activity),
                                R.string.instabug_str_capturing_screenshot_error,
                                activity, null
                            ),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> {
                        com.bumptech.glide.e_2.q("IBG-Core", "start capture screenshot")
                        // The IO task is submitted before capture starts; TaskDispatcher(3, false)
                        // then carries the callback, this capture and that future into the
                        // presenter's capture call.
                        val future = ExecutorHelper.submitIOTask(
                            TaskCallable(5, activity, capture.dialogCallback)
                        )
                        capture.presenter.startCapture(activity, TaskDispatcher(3, false).apply {
                            this.primary = capture.callback
                            this.secondary = capture
                            this.tertiary = future
                        })
                    }
                }
            }
            4 -> {
                val holder = target as TaskDispatcher
                val mode = ExecModeProvider.lazyMode.value
                val store = holder.primary as CacheStore
                // Mode 2 of DirectoryTask gives an optional String and JSON pair; null means the
                // reporter is not called at all, and a Runnable it returns runs on this thread.
                val pair = mode.execute(DirectoryTask(store, 2)) as Pair<String, JSONObject>?
                if (pair != null) {
                    ((holder.secondary as CrashReporter).runEarlyCrashSync(
                        pair.first, pair.second, ExecModeProvider.lazyMode.value, null
                    ) as Runnable?)?.run()
                }
            }
            5 -> {
                val reporter = target as CrashReporter
                // Any failure, including a result that is not a List or an entry that is not a
                // String, goes to reportResult with the message below instead of propagating;
                // crashes sent before it stay sent.
                runCatching {
                    val store = reporter.cache
                    val mode = ExecModeProvider.getExecMode()
                    (mode.execute(DirectoryTask(store, 1)) as List<*>)
                        .forEach { crashJson -> reporter.sendCrash(crashJson as String) }
                }.reportResult(
                   "Something went wrong while retrieving crashes", true)
            }
            6 -> {
                (target as DirectionsClickListener).openDirections()
            }
            7 -> {
                val coordinator = target as LorsaRixCoordinator
                // Configuration goes to the events handler before the syncer, as a copy made by
                // toMap; when CoreSettings or its feature flags are missing that step is skipped,
                // but the crash report is still triggered.
                if (CoreSettings.getInstance() != null) {
                    CoreSettings.getInstance().getFeatureFlags()?.let { sm ->
                        sm.modesMap.toMap().let { map ->
                            (coordinator.eventsLazy.value as ConfigurationsHandlerDelegate).handleConfigurationsChanged(map)
                            (coordinator.syncerLazy.value as ReproTask).onConfigurationsChanged(coordinator.getSettings())
                        }
                    }
                }
                LorsaRixCoordinator.triggerCrashReport()
            }
            8 -> {
                (target as DispatchLambda).invoke()
            }
            9 -> {
                val holder = target as FieldHolder
                val inputView = (holder.binding.input as FieldInputBinding).view
                InputUtils.hideKeyboard(holder.itemView.context, inputView)
            }
            10 -> {
                (target as TabContainerAdapter).notifyDataSetChanged()
            }
            11 -> {
                val handler = target as ActionHandler
                // The event is dispatched before the lifecycle is released.
                handler.dispatch(handler.getState(), 1028, ListenerEvent(27))
                handler.lifecycle.release()
            }
            12 -> {
                val badge = target as AnimatedBadge
                badge.setOverlay(false)
            }
            13 -> {
                (target as PlayerSettingsDialog).refresh()
            }
            14 -> {
                val playerView = target as PlayerView
                playerView.invalidate()
            }
            15 -> {
                val poller = target as Config
                // The refresh flag is set only once at least 300_000 ms have built up, and
                // elapsedMillis restarts from 0. Example: 299_999 changes nothing; 300_000 sets
                // the flag and resets the count.
                if (poller.elapsedMillis >= 300_000L) {
                    (poller.wrapper.target as ContactsProjection).needsRefresh = true
                    poller.elapsedMillis = 0L
                }
            }
            16 -> {
                val fragment = target as LoyaltyFragment
                val message = "Something went wrong while handling $fragment"
                // Any failure is caught: ErrorMessages builds one message from the fragment text
                // and the exception, that message goes to Logger2.report and to e_2.s, and nothing
                // is rethrown.
                runCatching {
                    com.bumptech.glide.e_2.q("IBG-Core", "session $fragment event happen at ${fragment.timestamp}")
                    LifecycleTracker.onSessionEvent(fragment)
                }.exceptionOrNull()?.let { e ->
                    val fullMessage = ErrorMessages.get(message, e)
                    Logger2.report(0, fullMessage, e)
                    com.bumptech.glide.e_2.s("IBG-Core", fullMessage, e)
                }
            }
            // Sets the alignment to the value it already holds, so the alignment value itself is
            // unchanged.
            17 -> {
                (target as CarouselLayoutManager).let { it.setCarouselAlignment(it.carouselAlignment) }
            }
            18 -> {
                val syncConfig = target as SyncConfig
                val cache = syncConfig.cache
                val isOnline = (cache.networkState as NetworkState).isOnline()
                val map = cache.traceMap as HashMap<Long, WebViewTrace>

                // Offline, every stored trace is dropped at once.
                if (!isOnline) map.clear()

                if (isOnline) {
                    // The filter keeps no entry, so nothing is removed here
                    val idsToRemove = map.entries
                        .filter { false }
                        .map { it.key }
                    idsToRemove.forEach { entryId -> map.remove(entryId) }
                }
            }
            19 -> {
                (target as MultiTypeHolder).onAllLoaded()
            }
            20 -> {
                val dispatcher = target as TaskDispatcher
                // All cleanup runs only offline: traces are deleted, both metric counters are
                // reset, every SyncConfig in tertiary is removed from the registry and the set is
                // emptied. Online, nothing here runs.
                if (!(dispatcher.primary as NetworkState).isOnline()) {
                    getCompositeReporter()?.let { reporter ->
                        val db = reporter.store.holder.openDatabase()
                        // A failed delete is reported to both loggers and then ignored, so the
                        // metric reset below still runs.
                        runCatching { db.delete("apm_web_view_trace", null, null) }
                            .onFailure { e ->
                                ApmLogger.reportError("APM WebViewTraces Database error", e)
                                Logger2.report(0, "APM WebViewTraces Database error", e)
                            }
                        val metrics = reporter.metrics
                        // Both counters are set to 0 in one update with no where clause, so every
                        // metadata row is changed; the null check only matters because the array
                        // is typed String?.
                        val keys = arrayOf<String?>(
                            "web_view_traces_total_count",
                            "web_view_traces_dropped_count"
                        )
                        getDatabaseManager()?.let { manager ->
                            synchronized(metrics.lock) {
                                try {
                                    val sessionDb = manager.openDatabase()
                                    val values = ContentValues()
                                    for (key in keys) {
                                        if (key != null) values.put(key, 0)
                                    }
                                    sessionDb.update("apm_session_meta_data", values, null, null)
                                } catch (e: Exception) {
                                    metrics.onDatabaseError(e)
                                } catch (e: OutOfMemoryError) {
                                    metrics.onDatabaseError(e)
                                }
                            }
                        }
                    }
                    (dispatcher.tertiary as Set<SyncConfig>).forEach { callback ->
                        ObserverRegistry.registry.remove(callback)
                    }
                    (dispatcher.tertiary as MutableSet<*>).clear()
                }
            }
            21 -> {
                val coordinator = target as LorsaRixSync
                com.bumptech.glide.e_2.w("IBG-CR", "Starting Fatal hangs sync")
                coordinator.syncFatalHangs()
            }
            22 -> {
                // Deletes every sdk_events row; when the repository yields no database, nothing is
                // deleted.
                clearSdkEvents()
            }
            23 -> {
                // The container takes the anchor view's current height before a layout is inflated
                // into it; which layout is chosen depends on the login state at the time this
                // runs.
                val listener = target as DiscountItem2
                (listener.container.layoutParams as FrameLayout.LayoutParams).height =
                    listener.anchorView.height
                if (AppConfig.isLoggedIn()) {
                    listener.inflater.inflate(com.paytronix.parkers.R.layout.view_redeem_login,
                        listener.container)
                } else {
                    listener.inflater.inflate(com.paytronix.parkers.R.layout.view_redeem_button,
                        listener.container)
                }
            }
            24 -> {
                dispatchWebViewTraces()
            }
            25 -> {
                val batch = target as TrackingState
                batch.pending = null
            }
            26 -> {
                (target as MultiTaskLambda).invoke()
            }
            27 -> {
                val listener = target as ListTransformer
                // Both executor steps run only when the upload executor is ready; otherwise the
                // listener is not handled and is not queued again here.
                if (SyncExecutors.uploadExecutor.value.isReady()) {
                    SyncExecutors.callbackExecutor.value.handle(listener)
                    SyncExecutors.ioExecutor.value.performWork()
                }
            }
            28 -> {
                val activity = target as ThanksActivity
                val fragment = activity.supportFragmentManager.findFragmentByTag("THANKS_FRAGMENT")
                // DeferredTask code 21 is posted to run 3000 ms later only when a fragment is
                // attached under that tag; Handler() binds to the calling thread's looper, so this
                // branch needs a looper thread.
                if (fragment != null) {
                    Handler().postDelayed(DeferredTask(21, activity, fragment), 3000L)
                }
            }
            else -> {
                val timer = target as CountdownTimer
                val cachedDelegate = timer.lock

                // The decrement and the checks happen under the timer's lock: reaching exactly 0
                // calls onFinish, going below 0 records an IllegalStateException instead, and
                // while finished is true a tick changes nothing. Example: remaining 1 becomes 0
                // and finishes; remaining 0 becomes -1 and sets the failure.
                synchronized(cachedDelegate) {
                    if (!timer.finished) {
                        timer.remaining--

                        if (timer.remaining <= 0L) {
                            if (timer.remaining == 0L) {
                                timer.onFinish()
                            } else {
                                val e = IllegalStateException()
                                timer.setFailure(e)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun clearSdkEvents() {
        // The lock is a string literal, and Kotlin literals are interned, so any other code
        // locking on the same literal shares this lock.
        synchronized("sdk_events_lock") {
            val database = (CoreServiceLocator.obtainSessionRepository().target as DatabaseProvider)
                .target as Database?
            database?.delete("sdk_events", null, null)
        }
    }

    /**
     * Clears pending first, then under the batch lock copies the map only when the mark is set and
     * clears the mark, so the same data is not written twice; the write runs outside both locks.
     * Example: a marked map holding one entry is copied and written once, and an unmarked map
     * writes nothing.
     */
    private fun dispatchWebViewTraces() {
        val batch = target as WebViewTraceBatch
        val pending = batch.pending as AtomicReference<Any?>
        pending.set(null)
        var snapshot: Map<*, *>? = null
        synchronized(batch) {
            val mapRef = batch.mapRef as AtomicMarkableReference<Any?>
            if (mapRef.isMarked) {
                val map = mapRef.reference as MapHolder
                synchronized(map) {
                    // Copying into a new HashMap under the map's own lock keeps later changes to
                    // the entries out of the snapshot that is written.
                    snapshot = Collections.unmodifiableMap(HashMap(map.entries))
                }
                // Consider the map consumed
                mapRef.set(mapRef.reference, false)
            }
        }
        val result = snapshot
        if (result != null) {
            val store = batch.store as FileStore
            (store.writer as MapWriter).write(
                store.path, result, batch.key
            )
        }
    }
}
