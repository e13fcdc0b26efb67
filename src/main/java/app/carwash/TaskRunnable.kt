/*
 * Runs one of many small deferred actions, chosen by the integer type, casting target and payload
 * to whatever that branch needs. The branches send hub events to the hub's stores and initialize
 * the hub, bind camera preview and analysis, insert and delete traces, delay and record
 * announcements, and manage frame callbacks. Others set up GL surfaces for surface processors, tag
 * views and hand over a provider once. An instance keeps no state beyond its three constructor
 * values. The caller must pair each type with a target and payload of the matching classes, or run
 * fails with a ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.carwash

import android.app.job.JobParameters
import android.content.Context
import android.content.SharedPreferences
import android.graphics.SurfaceTexture
import android.util.LongSparseArray
import android.view.Choreographer
import android.view.Surface
import android.view.View

import androidx.camera.core.impl.ImageAnalysisConfig as Q_2
import androidx.camera.core.impl.ImageOutputConfig as U_2
import observable.ModuleHostHolder as V_2
import androidx.camera.core.impl.LensFacingCameraFilter as X_2
import androidx.camera.view.PreviewView

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.instabug.chat.annotation.AnnotationView
import com.instabug.library.util.TimeUtils
import com.instabug.survey.announcements.ui.activity.AnnouncementActivity

import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

import kotlin.jvm.internal.Ref

import announcementcache.AnnouncementAssetsStore
import announcementcache.AnnouncementUpdater
import announcementmanager.AnnouncementManager
import announcements.Announcement
import announcementscheduler.AnnouncementScheduler
import announcementui.AnnouncementPresenter
import announcementui.AnnouncementUiRunnable
import announcementui.AnnouncementView
import com.instabug.chat.annotation.shape.g as AnnotationShape
import baseui.BaseActivity
import androidx.camera.core.ImageAnalysis.Builder as AnalysisConfigBuilder
import cameracore.AnalysisUseCase
import cameracore.CameraFilterSelector
import cameracore.CameraStateObserver
import androidx.camera.core.SurfaceRequest as CameraSurfaceRequest
import cameracore.ClosableResource
import cameracore.OutputResult
import androidx.camera.core.Preview.SurfaceProvider as SurfaceRequestCallback
import androidx.camera.lifecycle.ProcessCameraProvider as CameraLifecycleProvider
import completers.FutureCompleter
import com.instabug.library.internal.storage.cache.db.DatabaseManager as DatabaseProvider
import app.clips.files.DirectoryOperation as DirectoryCleaner
import app.clips.files.LogProcessor
import dualsurface.DualSurfaceProcessor
import dualsurface.TextureReleaseListener
import featureviews.TextHolder
import android.view.Choreographer.FrameCallback as DispatchedFrameCallback
import app.frame.FrameCallbackDispatcher
import futures.ListenableResult
import androidx.camera.core.processing.util.GLUtils as GlUtils
import app.tasks.EmailHandler
import app.features.FeatureEvent
import injection.ProviderCallback
import injection.ValueProvider
import listeners.OutputCloseListener
import logging.IBGLogger
import logtree.LogTree
import observers.LifecycleStateObserver
import presenters.BasePresenter
import providers.ProviderHolder
import app.carwash2.QrScanFragment
import app.crash.Crash as RateLimitInfo
import app.base.ScannerFragment
import app.core3.ActivityProvider
import com.instabug.library.model.common.Session
import androidx.camera.core.Preview
import statelisteners.StateListener
import states.StateSource
import app.storage.StorageUtils
import androidx.camera.core.SurfaceOutput
import surfaceprocessing.SurfaceProcessor
import surfaceprocessing.SurfaceReleaseListener
import surveyprefs.SurveySettings as SurveyPreferences
import tracekeys.TraceKeys
import traces.TraceHandler
import translation.TranslationResponses
import translation.TranslationView
import uitraces.CpUiTraceHandler
import uitraces.NativeUiTraceHandler
import app.util3.FileUtils
import util.IssueReporter
import util.RateLimitHandler
import app.util3.InstabugLogger as ResultLogging
import util.TraceLogging
import viewtags.ViewTagger

/**
 * type selects the branch in run; any value outside 0 to 28 falls into the provider-delivery
 * branch at the end.
 */
class TaskRunnable(
    val type: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    override fun run() {
        when (type) {
            // Type 0 sends a feature event to every hub store without waiting for the work to
            // finish. A store whose logType is 0 gets a MultiTaskLambda in mode 2, and any other
            // logType gets mode 3.
            0 -> {
                val hub = target as HubController
                val event = payload as FeatureEvent
                // runCatching catches any exception from logging or submitting, so nothing escapes
                // run. The Result goes to ResultLogging.logFailure together with a message.
                ResultLogging.logFailure(6, runCatching {
                    IBGLogger.debug("[Hub] Controller received new event $event")
                    IBGLogger.info("[Hub] Delegating event to registered stores ...", "IBG-Core")
                    hub.stores.filterIsInstance<LogStore>().forEach { store ->
                        when (store.logType) {
                            0 -> store.submit(MultiTaskLambda(2, store, event))
                            else -> store.submit(MultiTaskLambda(3, store, event))
                        }
                    }
                }, "[Hub] Error while delegating new event to hub data stores.", null)
            }

            // Type 1 initializes the hub for an ALID. It stores the ALID, builds the directory set
            // under internal storage, runs two trimming passes, then initializes every store with
            // those directories and waits for all of them.
            1 -> {
                val hub = target as HubController
                val alidHolder = hub.alidHolder
                val alid = payload as String
                ResultLogging.logFailure(6, runCatching {
                    IBGLogger.debug("[Hub] Hub is being initialized with ALID $alid")
                    alidHolder.alid = alid
                    // If any step of the chain yields null (no current context, no internal dir or
                    // no hub directory), the trimming and store initialization are skipped and
                    // directories stays null.
                    val directories = ActivityProvider.getCurrentContext()
                        ?.let { context -> StorageUtils.getInternalDir(context) }
                        ?.let { root -> FileUtils.resolveHubDirectory(root) }
                        ?.let { alidDir -> OldHubDirectories(alidDir, alidHolder.alid) }
                        ?.also { directories ->
                            IBGLogger.verbose("[Hub] ALID directory is being created $directories")
                            // Two FileOperation3 passes run one after the other over the same
                            // directories. The first pairs DirectoryCleaner mode 3 with
                            // LogProcessor mode 1, the second pairs mode 1 with mode 2, and the
                            // log between them speaks of a 100 limit.
                            val b_ = DirectoryCleaner(3)
                            val h_ = LogProcessor(1)
                            FileOperation3(6, h_, b_).operateOnSpan(directories)
                            IBGLogger.info("[Hub] Directories is being trimmed to 100 limit", "IBG-Core")
                            val b_1 = DirectoryCleaner(1)
                            val h_1 = LogProcessor(2)
                            FileOperation3(6, h_1, b_1).operateOnSpan(directories)
                            IBGLogger.verbose("[Hub] Registered stores is being initialized with $directories")
                            // Every store is submitted to before any wait begins. The forEach then
                            // blocks this thread on each result in turn, so an exception thrown by
                            // get lands in runCatching.
                            hub.stores.map { wire -> wire.submitForResult(MultiTaskLambda(0, wire, directories)) }
                                .forEach { task -> task.get() }
                        }
                    if (directories == null) IBGLogger.warn("[Hub] Directory creation produced null.", "IBG-Core")
                    // directory is assigned only after all stores have been initialized. An
                    // exception earlier in the block leaves the previous value untouched.
                    hub.directory = directories
                }, "[Hub] Error while initializing hub controller.", null)
            }

            // Types 2 and 4 hand an observer to the payload holder's h method and differ only in
            // the observer class.
            2 -> {
                (payload as V_2).h(target as LifecycleStateObserver)
            }

            // Type 3 closes the target first and then the payload; the payload may be null, the
            // target may not.
            3 -> {
                (target as ClosableResource).safeClose()
                (payload as ClosableResource?)?.safeClose()
            }

            4 -> {
                (payload as V_2).h(target as CameraStateObserver)
            }

            // Type 5 forwards the surface request to the provider given as target.
            5 -> {
                (target as SurfaceRequestCallback).onSurfaceRequested(payload as CameraSurfaceRequest)
            }

            // Type 6 binds a preview and an image analysis use case to the scanner fragment's
            // lifecycle, using the camera provider taken from the payload.
            6 -> {
                (target as ScannerFragment).apply {
                    cameraController = (payload as ListenableResult).get() as CameraLifecycleProvider
                    val preview = Preview.Builder().build()
                    // Preview frames render into the PreviewView held in binding.footer.
                    preview.setSurfaceProvider((binding.footer as PreviewView).surfaceProvider)
                    val filters = LinkedHashSet<X_2>()
                    // The selector gets a single LensFacingCameraFilter with value 1, which is the
                    // back-facing lens in CameraX.
                    filters.add(X_2(1))
                    val selector = CameraFilterSelector(filters)
                    val builder = AnalysisConfigBuilder()
                    // The analysis options come from the builder's mutable config, copied into an
                    // options bundle and checked with validateConfig before the use case is built.
                    val options = Q_2(androidx.camera.core.impl.OptionsBundle.from(builder.mutableConfig))
                    U_2.validateConfig(options)
                    val analysisUseCase = AnalysisUseCase(options)
                    // Analysis callbacks run on the fragment's cameraExecutor. EmailHandler mode 4
                    // gets a new BooleanRef, starting false, for each binding.
                    analysisUseCase.setAnalyzer(cameraExecutor, EmailHandler(4, this, Ref.BooleanRef()))
                    try {
                        // unbindAll clears earlier use cases, so repeated runs do not pile up
                        // bindings. If unbind or bind throws, the error goes to LogTree.logError
                        // and the camera may be left unbound.
                        cameraController?.unbindAll()
                        cameraController?.bindToLifecycle(this, selector, preview, analysisUseCase)
                    } catch (e: Exception) {
                        LogTree.logError()
                    }
                }

            }

            // Type 7 does the same binding for the QR scan fragment; only the analyzer's
            // EmailHandler mode differs, 6 instead of 4.
            7 -> {
                (target as QrScanFragment).apply {
                    cameraController = (payload as ListenableResult).get() as CameraLifecycleProvider
                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider((binding.footer as PreviewView).surfaceProvider)
                    val filters = LinkedHashSet<X_2>()
                    filters.add(X_2(1))
                    val selector = CameraFilterSelector(filters)
                    val builder = AnalysisConfigBuilder()
                    val options = Q_2(androidx.camera.core.impl.OptionsBundle.from(builder.mutableConfig))
                    U_2.validateConfig(options)
                    val analysisUseCase = AnalysisUseCase(options)
                    analysisUseCase.setAnalyzer(cameraExecutor, EmailHandler(6, this, Ref.BooleanRef()))
                    try {
                        cameraController?.unbindAll()
                        cameraController?.bindToLifecycle(this, selector, preview, analysisUseCase)
                    } catch (e: Exception) {
                        LogTree.logError()
                    }
                }
            }

            // Type 8 deletes traces by origin. The launch and feature origins map to their key
            // arrays, and any other origin maps to an empty array, which takeIf turns into null so
            // deleteTraces is skipped.
            8 -> {
                (target as TraceHandler).apply {
                    // The handler's lock keeps this deletion from interleaving with the type 9
                    // insertion on the same handler.
                    synchronized(lock) {
                        (payload as String)
                            .let { origin -> when (origin) {
                                "record_sdk_launch_trace" -> TraceKeys.launchTraceKeys
                                "record_sdk_feature_trace" -> TraceKeys.featureTraceKeys
                                else -> emptyArray()
                            } }
                            .takeIf(Array<String>::isNotEmpty)
                            ?.let(traceStore::deleteTraces)
                    }
                }

            }

            // Type 9 inserts a list of traces under the same lock; a null payload inserts nothing.
            9 -> {
                (target as TraceHandler).apply {
                    synchronized(lock) {
                        (payload as ArrayList<*>?)?.let { traceStore.insertTraces(it) }
                    }
                }

            }
            // Type 10 blocks the running thread for the configured delay, then shows the
            // announcement.
            10 -> {
                (payload as Announcement).apply {
                    try {
                        // The seconds value is multiplied by 1000L so the product is a Long; a
                        // delay of 5 sleeps 5000 ms.
                        Thread.sleep(config.display.timing.delaySeconds * 1000L)
                        AnnouncementScheduler.showAnnouncement(this)
                    } catch (e: InterruptedException) {
                        // If the sleep is interrupted, only announcement types 101 and 100 get an
                        // error message. Any other type returns from run with nothing reported.
                        when (this.type) {
                            101 -> "Something went wrong while scheduling update msg announcement"
                            100 -> "Something went wrong while scheduling what's new announcement"
                            else -> return
                        }.let { msg -> com.bumptech.glide.e_2.s("IBG-Surveys", msg, e) }
                    }
                }

            }

            // Types 11 and 12 pass a new session id to the CP or native UI trace store, only while
            // the feature checker reports enabled. Failures go to TraceLogging.logError with the
            // handler's logger and are not rethrown.
            11 -> {
                (target as CpUiTraceHandler).let { handler ->
                    (payload as Session).let { event ->
                        runCatching {
                            if (handler.featureChecker.isEnabled())
                                handler.traceStore.handleNewSession(event.id)
                        }.onFailure { ex -> TraceLogging.logError(handler.logger, "error while handling cp ui traces on new session start", ex) }
                    }
                }
            }

            12 -> {
                (target as NativeUiTraceHandler).let { handler ->
                    (payload as Session).let { event ->
                        runCatching {
                            if (handler.featureChecker.isEnabled())
                                handler.traceStore.handleNewSession(event.id)
                        }.onFailure { ex -> TraceLogging.logError(handler.logger, "error while handling native ui traces on new session start", ex) }
                    }
                }
            }

            // Type 13 passes the rate-limit info and a context to RateLimitHandler, then emits a
            // fixed message that names Crashes as the limited feature.
            13 -> {
                (target as com.instabug.featuresrequest.ui.custom.n_2).let { presenter ->
                    val rateLimit = payload as RateLimitInfo
                    RateLimitHandler.handle(rateLimit, presenter.c as Context)
                    com.bumptech.glide.e_2.q("IBG-CR", java.lang.String.format("You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits", "Crashes"))
                }
            }

            // Type 14 sets the text only if the holder still has a text view; otherwise it does
            // nothing.
            14 -> {
                (target as TextHolder).textView?.setText(payload as String)
            }

            // Type 15 adds a frame callback. The dispatcher posts itself to the Choreographer only
            // when it holds none yet, so later additions just join callbacks.
            // Choreographer.getInstance needs a thread with a Looper.
            15 -> {
                (target as FrameCallbackDispatcher).apply {
                    callbacks.add(payload as DispatchedFrameCallback)
                    if (choreographer == null) {
                        choreographer = Choreographer.getInstance()
                        choreographer?.postFrameCallback(this)
                        return
                    }
                }
            }

            // Type 16 removes a callback. When the last one is gone, the dispatcher is taken off
            // the Choreographer and choreographer is reset to null, so the next type 15 posts
            // again.
            16 -> {
                (target as FrameCallbackDispatcher).apply {
                    callbacks.remove(payload as Choreographer.FrameCallback)
                    if (callbacks.isEmpty()) {
                        choreographer?.removeFrameCallback(this)
                        choreographer = null
                    }
                }
            }

            // Type 17 sends the throwable's message to the dispatcher's logger and reports the
            // throwable as a non-fatal with code 0.
            17 -> {
                (target as FrameCallbackDispatcher).apply {
                    val throwable = payload as Throwable
                    logger.printError(throwable.message)
                    IssueReporter.reportNonFatal(0, "couldn't call callback.doFrame\u00ac", throwable)
                }
            }

            // Type 18 updates the announcement and records the current time under
            // last_announcement_time. If the presenter's view is still alive, it then refreshes
            // the manager and posts a UI runnable.
            18 -> {
                val presenter: BasePresenter = target as AnnouncementPresenter
                val announcement = payload as Announcement
                AnnouncementUpdater.update(announcement)
                // The time is recorded only when survey preferences exist and expose a non-null
                // editor.
                if (SurveyPreferences.getInstance() != null) {
                    val preferences = SurveyPreferences.getInstance()
                    val currentTimeMillis = TimeUtils.currentTimeMillis()
                    val editor = preferences.editor as SharedPreferences.Editor?
                    if (editor != null) {
                        editor.putLong("last_announcement_time", currentTimeMillis)
                        // apply queues the write and does not block this thread.
                        editor.apply()
                    }
                }
                // The view is held through a WeakReference. A null view, or one without a current
                // presenter, skips the asset cleanup, the refresh and the UI update.
                val view = (presenter.viewReference as WeakReference<*>).get() as AnnouncementView?
                if (view != null && (view as BaseActivity).currentPresenter() != null) {
                    // For announcement type 100 only, every row of announcement_assets_table is
                    // deleted while holding the AnnouncementAssetsStore class lock.
                    if (announcement.type == 100) {
                        synchronized(AnnouncementAssetsStore::class.java) {
                            val database = DatabaseProvider.getInstance().openDatabase()
                            try {
                                database.beginTransaction()
                                database.delete("announcement_assets_table", null, null)
                                database.setTransactionSuccessful()
                            } finally {
                                // endTransaction in finally commits only if
                                // setTransactionSuccessful was reached; an exception from delete
                                // rolls the deletion back.
                                database.endTransaction()
                                synchronized(database) {}
                            }
                        }
                    }
                    AnnouncementManager.getInstance().refresh()
                    val activity = view as AnnouncementActivity
                    // runOnUiThread runs the runnable at once when already on the UI thread,
                    // otherwise it posts it there.
                    activity.runOnUiThread(AnnouncementUiRunnable(activity))
                }
            }

            // Type 19 registers a processor output. It gets the output's Surface with an
            // OutputCloseListener in mode 1, gives it to the renderer and records it in
            // outputSurfaces under the output.
            19 -> {
                (target as SurfaceProcessor).let { capture ->
                    (payload as SurfaceOutput).apply {
                        val surface = getSurface(capture.executor, OutputCloseListener(1, capture, this))
                        capture.renderer.registerOutputSurface(surface)
                        capture.outputSurfaces[this] = surface
                    }
                }

            }

            // Type 20 answers an input surface request. It counts the input and checks that the
            // renderer is initialized and that this runs on its GL thread, and each check throws
            // otherwise. It then provides a Surface backed by the renderer's texture.
            20 -> {
                (target as SurfaceProcessor).let { capture ->
                    capture.inputCount++
                    capture.renderer.apply {
                        GlUtils.checkInitializedOrThrow(initialized as AtomicBoolean, true)
                        GlUtils.checkGlThreadOrThrow(glThread as Thread)
                        val request = payload as CameraSurfaceRequest
                        SurfaceTexture(textureId)
                            .apply {
                                // The buffer takes the request resolution, so a 1920 by 1080
                                // request gives a 1920 by 1080 default buffer.
                                setDefaultBufferSize(request.resolution.width, request.resolution.height) }
                            .let { tex -> Surface(tex).let { surface ->
                                val destructor = EmailHandler(12, capture, request)
                                // The cancellation listener and the SurfaceReleaseListener both
                                // run on the processor's executor. New frames call the processor
                                // on its handler.
                                request.addRequestCancellationListener(capture.executor, destructor)
                                request.provideSurface(surface, capture.executor, SurfaceReleaseListener(capture, request, tex, surface))
                                tex.setOnFrameAvailableListener(capture, capture.handler)
                            } }
                    }
                }

            }

            // Type 21 completes the FutureCompleter held in the AtomicReference with an
            // OutputResult that wraps the output.
            21 -> {
                (target as SurfaceOutput).let { request ->
                    ((payload as AtomicReference<*>).get() as FutureCompleter)
                        .accept(OutputResult(request))
                }
            }

            22 -> {
                // Type 22 applies the translation responses in the LongSparseArray to the
                // translation view.
                TranslationResponses.applyResponses(target as TranslationView, payload as LongSparseArray<*>)
            }

            // Type 23 is the two-input version of type 20. isPrimary picks the primary or
            // secondary texture id and the field that keeps the resulting SurfaceTexture.
            23 -> {
                (target as DualSurfaceProcessor).let { capture ->
                    capture.inputCount++
                    (payload as CameraSurfaceRequest).let { result -> capture.renderer.apply {
                        GlUtils.checkInitializedOrThrow(initialized as AtomicBoolean, true)
                        GlUtils.checkGlThreadOrThrow(glThread as Thread)
                        SurfaceTexture(if (result.isPrimary) primaryTextureId else secondaryTextureId)
                        .apply {
                            setDefaultBufferSize(result.resolution.width, result.resolution.height) }
                        .let { tex -> Surface(tex).let { surface ->
                            val destructor = TextureReleaseListener(capture, tex, surface)
                            result.provideSurface(surface, capture.executor, destructor)
                            // Only the secondary texture registers a frame-available listener; the
                            // primary texture is only stored.
                            if (result.isPrimary) {
                                capture.primaryTexture = tex
                            } else {
                                capture.secondaryTexture = tex
                                tex.setOnFrameAvailableListener(capture, capture.handler)
                            }
                        } }
                    } }
                }

            }

            // Type 24 matches type 19 for the two-input processor, with OutputCloseListener mode
            // 2.
            24 -> {
                (target as DualSurfaceProcessor).let { capture ->
                    (payload as SurfaceOutput).apply {
                        val surface = getSurface(capture.executor, OutputCloseListener(2, capture, this))
                        capture.renderer.registerOutputSurface(surface)
                        capture.outputSurfaces[this] = surface
                    }
                }

            }

            // Type 25 reads the source's current state when the task runs, not when it is created,
            // and passes it to the listener.
            25 -> {
                (target as StateSource).let { mic ->
                    val encoding = mic.currentState()
                    (payload as StateListener).onState(encoding)
                }
            }

            // Type 26 tells JobScheduler the job is done, and false asks for no rescheduling.
            26 -> {
                (target as JobInfoSchedulerService).let { _jobService ->
                    _jobService.jobFinished(payload as JobParameters?, false)
                }
            }

            // Type 27 treats a tag key of -1 as absent and does nothing when both keys are -1.
            // Otherwise it stamps each view with System.nanoTime under the timestamp key and
            // clears the tag under the other key. View.setTag with an int key requires a resource
            // id, so -1 must never reach it.
            27 -> {
                (target as ViewTagger).let { decorator ->
                    decorator.run { timestampTagKey to clearedTagKey }
                        .takeIf { it.first != -1 || it.second != -1 }
                        ?.also { (timestamp, origin) ->
                            (payload as Array<View>).forEach { view ->
                                if (timestamp != -1) view.setTag(timestamp, System.nanoTime())
                                if (origin != -1) view.setTag(origin, null)
                            }
                        }
                }
            }

            // Type 28 hands the annotation shape to the annotation view.
            28 -> {
                (target as AnnotationView).let { view ->
                    view.a(payload as AnnotationShape)
                }
            }

            else -> (target as ProviderHolder).let { holder ->
                val provider = payload as ValueProvider
                // The else branch hands a provider over once. If currentProvider is no longer the
                // shared emptyProvider, a provider was already set and this throws.
                if (holder.currentProvider !== ProviderHolder.emptyProvider) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                var saved: ProviderCallback =
                    synchronized(holder) {
                        // Under the holder's lock, the pending handler is taken and cleared and
                        // the provider is stored, all in one step.
                        holder.handler.also {
                            holder.handler = null
                            holder.currentProvider = provider
                        }
                    }
                // The saved callback gets the provider after the lock is released.
                saved.handle(provider)
            }
        }
    }
}
