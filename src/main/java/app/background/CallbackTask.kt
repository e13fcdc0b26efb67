/*
 * Runs one of many unrelated deferred jobs, chosen by the integer kind when run() is called, so
 * that a single Runnable type can be handed to executors, handlers and views. Four untyped slots
 * (owner, value, secondary, extra) carry each job's arguments, and each branch casts them to the
 * types it expects, so a caller must put every argument in the slot that its kind reads. A wrong
 * slot fails with a ClassCastException only when the task runs. The task keeps no state beyond
 * these values, which are fixed at construction. Every effect goes into the objects it is given or
 * into shared singletons such as the registry, the event bus and the release counter.
 */
package app.background

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.AudioTrack
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.system.ErrnoException
import android.system.OsConstants
import android.util.Log
import android.view.Gravity
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import analytics.ErrorEvent
import app.audio.AudioOutput
import androidx.media3.exoplayer.audio.AudioSink.AudioTrackConfig
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.backends.TransportBackend as CheckDataTextTask
import app.bugreport2.Dispatcher
import execution.ExecutionMode as CacheExecMode
import com.google.android.datatransport.TransportScheduleCallback as ScheduleCallback
import app.camera.CaptureCallbackWrapper
import com.instabug.library.screenshot.instacapture.p as ControlPoint
import app.carwash.HubActionLambda
import app.carwash2.DispatchClickListener
import futures.ListenableResult
import app.connection.RequestExecutor
import app.continuation.CaptureContinuation
import app.core3.FeatureState
import app.core3.FeaturesManager
import com.instabug.library.networkv2.limitation.RateLimitationSettings as CrashManager
import app.tasks.DelayedAction
import app.di.factory.CoreRegistry
import app.dispatch4.ActivityScreen
import app.dispatch4.TaskDispatcher
import app.analytics.ScreenshotsAnalyticsEventBus
import com.google.android.datatransport.runtime.EventInternal as EventPayload
import com.google.android.datatransport.runtime.TransportContext as TaskKey
import app.executor.ExecutorHelper
import app.executor.SettableFuture
import app.filecache.CacheStore
import app.filecache.JsonReadTask
import app.future.Futures
import app.hierarchy.HierarchyCaptureTask
import app.hierarchy.HierarchyCapturer
import app.hierarchymodel.ViewHierarchy
import app.hierarchymodel.bitmap
import app.hierarchymodel.key
import app.hierarchymodel.view
import bitmaps.BitmapBlur
import app.info.AppInfo
import app.io.CloseUtils
import log.Logger as ErrorLogger
import app.metadata.SessionMetadata
import app.metadatastore.MetadataFiles
import app.metadatastore.MetadataJson
import com.instabug.library.networkv2.RateLimitedException as RateLimitException
import app.overlay.RecordButtonManager
import app.providers.Providers
import app.requests.NetworkRequest
import app.requests.RequestCallbacks
import app.requests.RequestRunner
import datatransport.EventScheduler
import com.instabug.library.util.BitmapUtils.OnSaveBitmapCallback as ScreenshotCallback
import app.screenshot.ScreenshotResultTask
import app.steps.UserStepsRepository
import app.stepstore.StepStore
import app.support.TaskHandler
import androidx.camera.core.SurfaceRequest as SurfaceJob
import app.task.TaskRunnable
import app.touch.TouchTarget
import app.tracking.StepTracker
import app.util.ViewAnimations
import app.util3.ActivityChecks
import app.util3.ActivityUtils
import app.util3.HierarchyRenderer
import app.util3.Logger2
import com.instabug.library.util.ScreenUtility as ScreenInsets
import app.views.ViewTask
import reporting.ActivityLogger
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard as WorkStore
import com.bumptech.glide.e_2
import com.instabug.featuresrequest.ui.custom.n_2
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.ui.custom.CircularImageView
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicMarkableReference
import org.json.JSONObject

/**
 * The constructors take the same five values in different parameter orders, so the meaning of a
 * positional argument depends on which overload is called.
 */
class CallbackTask : Runnable {
    /**
     * Selects the branch in run(). Kinds 0 to 15 have their own branches, and every other value
     * falls through to the network-request branch.
     */
    val kind: Int
    /**
     * The object the job acts on or reports to, such as a capturer, scheduler, manager or wrapper;
     * some kinds use it for data instead.
     */
    val owner: Any?
    val value: Any?
    val secondary: Any?
    val extra: Any?

    constructor(kind: Int, owner: Any?, value: Any?, secondary: Any?, extra: String?) {
        // In this overload extra is typed String? and comes last, while kind comes first.
        this.kind = kind
        this.owner = owner
        this.extra = extra
        this.value = value
        this.secondary = secondary
    }

    override fun run() {
        when (kind) {
            // Saves a repro step's screenshot to the steps directory under the name "step" plus
            // the step number, then attaches the saved file name and the screenshot directory to
            // the step. ReproCaptor.onCaptureFinished is called on both the success path and the
            // failure path, so the captor's bookkeeping ends either way.
            0 -> {
                val bitmap = secondary as Bitmap
                val screenshotDirectory = extra as String
                val baseReproStep = value as ReproStep
                e_2.q("IBG-Core", "Saving bitmap for user step step" + baseReproStep.stepNumber)
                try {
                    val saved = BitmapBlur.saveBitmap(bitmap, CoreRegistry.getInstance().getStepsDirectory(), "step" + baseReproStep.stepNumber)
                    // The TaskHandler holds two values: first is the saved file's last path
                    // segment, and second is the screenshot directory passed in extra.
                    val taskHandler = TaskHandler(1, false)
                    taskHandler.first = saved.lastPathSegment
                    taskHandler.second = screenshotDirectory
                    baseReproStep.screenshot = taskHandler
                    if (saved.path != null) {
                        saved.path
                    }
                    ReproCaptor.onCaptureFinished()
                } catch (captureExc: Throwable) {
                    e_2.r("IBG-Core", "capturing VisualUserStep failed error: " + captureExc.message)
                    ReproCaptor.onCaptureFinished()

                    // OutOfMemoryError is tested first because it is not an IOException. It is
                    // reported under its own code and the branch returns without further checks.
                    if (captureExc is OutOfMemoryError) {
                        ScreenshotsAnalyticsEventBus.emit(ErrorEvent("582", captureExc))
                        return
                    }
                    if (captureExc is IOException) {
                        // A full disk, or an image larger than the free storage, is reported as 581; any other IO error as 583
                        if (captureExc.cause !is ErrnoException || (captureExc.cause as ErrnoException).errno != OsConstants.ENOSPC) {
                            // Worked example: if the maximum size is 4,000,000 and the
                            // recompressed PNG is 5,000,000 bytes, the test is false and the error
                            // is reported as 581. If the PNG is 1,000,000 bytes, it is reported as
                            // 583.
                            val maxAllowedImageSize: Long = AppInfo.getMaxImageSize()
                            val bos = ByteArrayOutputStream()
                            // Recompresses only to measure the byte count. PNG is lossless, so the
                            // quality argument of 70 does not change the result.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 70, bos)
                            if (maxAllowedImageSize > bos.size()) {
                                ScreenshotsAnalyticsEventBus.emit(ErrorEvent("583", captureExc))
                                return
                            }
                        }
                        ScreenshotsAnalyticsEventBus.emit(ErrorEvent("581", captureExc))
                        return
                    }
                    // Any other throwable, whether an error or a runtime exception, is reported as
                    // 583.
                    ScreenshotsAnalyticsEventBus.emit(ErrorEvent("583", captureExc))
                }
            }
            // Builds a screenshot job for a repro step while the activity is still reachable
            // through the weak reference. If the reference has been cleared, the branch does
            // nothing and the SettableFuture is left untouched.
            1 -> {
                val reproCaptor = owner as ReproCaptor
                val viewRef = secondary as WeakReference<*>
                val visualUserStep = value as ReproStep
                val screenshotCapturedCallback = extra as SettableFuture

                if (viewRef.get() != null) {
                    // The repro configuration decides whether the submitted future is queued for
                    // capture or failed at once.
                    val samplingTimeout = CoreRegistry.reproConfig.value as ListItemClickListener
                    val view = viewRef.get() as Activity
                    val screenActivity = viewRef.get() as Activity
                    val screenName = ActivityUtils.getSimpleClassName(screenActivity)
                    // The screen name and screen state are read here, on the running thread,
                    // before the capture callable is submitted.
                    visualUserStep.screenState = ActivityUtils.readScreenState(screenActivity)
                    val state = n_2(2, reproCaptor, visualUserStep, screenshotCapturedCallback, screenName)
                    val wrappedCallable = ControlPoint(2, view, state)
                    val settableFuture = Futures.submit(wrappedCallable)
                    // When capturing is disabled, the future is still submitted and then failed
                    // with an explanatory exception. Whoever awaits it therefore gets a failure
                    // instead of waiting forever.
                    if (!samplingTimeout.isEnabled()) {
                        settableFuture.source.fail(ItemActionHandler("Repro screenshots capturing is disabled for all report types or feature not available"))
                    } else {
                        samplingTimeout.queue.enqueue(settableFuture)
                    }
                }
            }
            // Adds the record button on top of the parent's existing children, using the current
            // child count as the index, and anchors it at the bottom centre.
            2 -> {
                val summaryCaptor = owner as RecordButtonManager
                val parentView = value as ViewGroup
                val activity = extra as Activity
                val startButton = secondary as ImageButton

                val currentChildCount = parentView.getChildCount()
                // -2 is wrap_content for both width and height.
                val layoutParams = FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
                layoutParams.setMargins(0, 0, 0, (20))
                if (ScreenInsets.hasNavBar(activity)) {
                    // Lifts the button above the navigation bar. For example, a 48 px bar gives a
                    // bottom margin of 20 + 48 = 68 px.
                    layoutParams.bottomMargin += ScreenInsets.getNavigationBarHeight(activity.resources)
                }
                parentView.addView(startButton, currentChildCount, layoutParams)
                // The manager records that the button is attached and keeps it only through a weak
                // reference, so the manager does not keep the view alive.
                summaryCaptor.isAttached = true
                startButton.setOnClickListener(DispatchClickListener(3, summaryCaptor, activity))
                summaryCaptor.buttonRef = WeakReference(startButton)
            }
            // Schedules a transport event on the backend named in the event's context. The
            // schedule callback receives null on success, or the exception that describes the
            // failure.
            3 -> {
                val eventInstant = value as TaskKey
                val backendName = eventInstant.backendName
                val callback = secondary as ScheduleCallback
                val event = extra as EventPayload
                val instance = owner as EventScheduler
                val logger = EventScheduler.LOGGER
                try {
                    val backend: CheckDataTextTask? = instance.backendRegistry.get(backendName)
                    // An unknown backend is not thrown. It is logged and passed to the callback as
                    // an IllegalArgumentException.
                    if (backend == null) {
                        val message = "Transport backend '$backendName' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The backend decorates the event first, and the decorated event is then
                        // persisted inside the guard's critical section, before success is
                        // reported.
                        val encodedEvent = (backend as TransportBackend).decorate(event)
                        (instance.workGuard as WorkStore).runCriticalSection(Providers(instance, eventInstant, encodedEvent, 4))
                        callback.onSchedule(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event " + e.message)
                    callback.onSchedule(e)
                }
            }
            // Handles the outcome of an early crash report. A rate-limit error records the
            // cooldown and queues a cache read for the session on the given executor. Any other
            // throwable, including null, is only logged.
            4 -> {
                val managers = owner as ActivityLogger
                val sessionName = extra as String
                val tasks = secondary as CacheExecMode
                val throwable = value as Throwable?

                if (throwable is RateLimitException) {
                    val cooldownSeconds: Int = throwable.period
                    // The period reported by the server, in seconds, is stored as the time until
                    // which further requests are limited.
                    managers.rateLimit.setLimitedUntil(cooldownSeconds)
                    val cacheStore = managers.cache
                    tasks.execute(JsonReadTask(cacheStore, sessionName, 0))
                    e_2.q("IBG-CR", String.format("You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits", "Crashes"))
                } else {
                    ErrorLogger.error(("Reporting early crash got an error " + throwable?.message), "IBG-CR", (throwable))
                }
            }
            // Releases a surface once it is no longer used, together with any pending release
            // callback.
            5 -> {
                val textureView = owner as ActivityScreen
                val activeSurface = value as Surface
                val textureRef = secondary as ListenableResult?
                val startupSettings = extra as SurfaceJob?

                ViewAnimations.debug("TextureViewImpl", "Safe to release surface.")
                val releaseSurface = textureView.releaseCallback

                // The callback is finished at most once, because it is cleared right after it is
                // called.
                if (releaseSurface != null) {
                    releaseSurface.finish()
                    textureView.releaseCallback = null
                }

                activeSurface.release()
                // Identity checks clear the stored result and request only if they are still the
                // objects captured by this task. A newer result or request set in the meantime is
                // kept.
                if (textureView.pendingResult === textureRef) {
                    textureView.pendingResult = null
                }
                if (textureView.activeRequest === startupSettings) {
                    textureView.activeRequest = null
                }
            }
            // Flushes and releases an audio track off the playback thread, then notifies the
            // listener on its handler.
            6 -> {
                val audioTrack = owner as AudioTrack
                val listener = value as Dispatcher?
                val handler = secondary as Handler
                val listenerListener = extra as AudioTrackConfig
                try {
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // Posts only while the handler's looper thread is alive, because a message
                    // posted to a dead looper would never run.
                    if (listener != null && handler.getLooper().getThread().isAlive) {
                        handler.post(TaskRunnable(16, listener, listenerListener))
                    }
                    // The shared release executor is shut down once the last pending release is done
                    synchronized(AudioOutput.releaseLock) {
                        AudioOutput.pendingReleaseCount = AudioOutput.pendingReleaseCount - 1
                        if (AudioOutput.pendingReleaseCount == 0) {
                            // The executor is shut down and set to null, so a shut-down executor
                            // is not kept for later releases.
                            AudioOutput.releaseExecutor.shutdown()
                            AudioOutput.releaseExecutor = null
                        }
                    }
                }
            }
            // Writes session metadata files for the session named by extra: the user id, the
            // custom keys, and the rollouts state.
            7 -> {
                val metadata = owner as SessionMetadata
                val clsName = (metadata.userIdRef as AtomicMarkableReference<*>).reference as String?
                val tableName = extra as String
                val storage = metadata.store as MetadataFiles
                // The user data file is written only when the marked reference holds a user id.
                // Its content is a JSON object with a single userId field.
                if (clsName != null) {
                    val db = (metadata.userIdRef as AtomicMarkableReference<*>).reference as String?
                    val file = storage.fileStore.getSessionFile(tableName, "user-data")
                    var out: BufferedWriter? = null
                    try {
                        try {
                            val jsonObject: JSONObject = MetadataJson()
                            jsonObject.put("userId", (db))
                            val userDataString = jsonObject.toString()
                            out = BufferedWriter(
                                OutputStreamWriter(
                                    FileOutputStream(file),
                                    MetadataFiles.UTF8
                                )
                            )
                            out.write(userDataString)
                            out.flush()
                        } catch (ex: Exception) {
                            Log.w("FirebaseCrashlytics", "Error serializing user metadata.", ex)
                        }
                    } finally {
                        // Closing happens in finally, so the writer is released even after a
                        // failed write.
                        CloseUtils.closeOrLog(out, "Failed to close user metadata file.")
                    }
                }

                var customKeys = value as Map<*, *>
                // An empty key map leaves the stored keys as they are.
                if (!customKeys.isEmpty()) {
                    storage.writeKeys(tableName, customKeys, false)
                }

                // An empty rollouts list writes nothing.
                val rolloutsState = secondary as List<*>
                if (!rolloutsState.isEmpty()) {
                    val rolloutsStateFile = storage.fileStore.getSessionFile(tableName, "rollouts-state")
                    if (rolloutsState.isEmpty()) {
                        MetadataFiles.deleteWithLog(rolloutsStateFile, "Rollout state is empty for session: $tableName")
                    } else {
                        var out: BufferedWriter? = null
                        try {
                            try {
                                var pe = MetadataFiles.serializeRollouts(rolloutsState)
                                out = BufferedWriter(
                                    OutputStreamWriter(
                                        FileOutputStream(rolloutsStateFile),
                                        MetadataFiles.UTF8)
                                )
                                out.write(pe)
                                out.flush()
                            } catch (ex: Exception) {
                                Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", ex)
                                // A failed write deletes the rollouts file, so that no partially
                                // written state is left behind.
                                MetadataFiles.deleteFile(rolloutsStateFile)
                            }
                        } finally {
                            CloseUtils.closeOrLog(out, "Failed to close rollouts state file.")
                        }
                    }
                }
            }
            // Moves a view into the activity's decor view with the given layout parameters, then
            // runs the delayed action 100 ms later through the view's handler.
            8 -> {
                val viewToAnimate = owner as View
                // A view can have only one parent, and addView throws if it is still attached
                // elsewhere, so the view is first removed from its old parent.
                if (viewToAnimate.getParent() != null) {
                    (viewToAnimate.getParent() as ViewGroup).removeView(viewToAnimate)
                }
                ((value as Activity).getWindow().getDecorView() as ViewGroup).addView(viewToAnimate, secondary as FrameLayout.LayoutParams)
                viewToAnimate.postDelayed(extra as DelayedAction, 100L)
            }
            // Applies a loaded image, if any, to the circular image view. It then finishes the
            // view task if it is no longer active, or otherwise makes the extra view visible.
            9 -> {
                val task = (owner as TaskDispatcher).tertiary as ViewTask
                val loadedBitmap = secondary as Bitmap?
                if (loadedBitmap != null) {
                    val imageView = value as CircularImageView
                    // Resource id 0 clears the background, so only the bitmap shows.
                    imageView.setBackgroundResource(0)
                    imageView.setImageBitmap(loadedBitmap)
                }
                if (!task.isActive) {
                    task.finish()
                } else {
                    val hidden = extra as View
                    // 0 is View.VISIBLE; the visibility is set only if it differs.
                    if (hidden.getVisibility() != 0) {
                        hidden.setVisibility(0)
                    }
                }
            }
            // Records a touch as a user step and forwards it to the step tracker. A null touch
            // target does nothing.
            10 -> {
                val touchEventNode = value as TouchTarget?

                if (touchEventNode != null) {
                    try {
                        var trackUserStepsState = FeaturesManager.getInstance().getFeatureState("TRACK_USER_STEPS")
                        val currentActivity = secondary as Activity
                        val viewId = extra as String
                        // The step is stored only when the TRACK_USER_STEPS feature is ENABLED,
                        // but handleTouch below runs whatever the feature state is.
                        if (trackUserStepsState === FeatureState.ENABLED) {
                            try {
                                val repository = UserStepsRepository.getInstance()
                                val userStep = touchEventNode.toUserStep(currentActivity, viewId)
                                (repository.store as StepStore).add(userStep)
                            } catch (e: IllegalArgumentException) {
                                // A step that cannot be built from the touch is only logged, so
                                // tracking continues.
                                e_2.r("IBG-Core", "Error while adding touch user step")
                            }
                        }
                        StepTracker.handleTouch(touchEventNode, viewId, currentActivity)
                    } catch (throwable: Throwable) {
                        Logger2.report(0, "Error while processing steps", throwable)
                        e_2.s("IBG-Core", "Error while processing steps", throwable)
                    }
                }
            }
            // Writes a screenshot as a PNG to the file named by the Uri's path and posts the
            // result to the main thread for the listener.
            11 -> {
                val imageUri = owner as Uri
                val context = value as Context
                val capturedScreenshot = secondary as Bitmap
                val screenshotCapturedListener = extra as ScreenshotCallback
                try {
                    if (imageUri.getPath() != null) {
                        // The Uri is rebuilt from its path as a file Uri before the output stream
                        // is opened.
                        val actualImageUri = Uri.fromFile(File(imageUri.getPath()))
                        // If the resolver returns no stream, nothing is written and the listener
                        // is never called.
                        context.getContentResolver().openOutputStream(actualImageUri)?.also {
                            val finalOutputStream = it
                            val saved = BitmapBlur.compress(
                                capturedScreenshot,
                                Bitmap.CompressFormat.PNG,
                                finalOutputStream
                            )
                            Handler(Looper.getMainLooper()).post(ScreenshotResultTask(saved, screenshotCapturedListener, actualImageUri))
                        }
                    }
                } catch (exc: FileNotFoundException) {
                    // A FileNotFoundException is logged only when it carries a message, and the
                    // listener is not called.
                    if (exc.message != null) {
                        e_2.r("IBG-Core", "Error while saving bitmap: " + exc.message)
                    }
                }
            }
            // Captures the first view hierarchy in the list and hands it, with a continuation, to
            // a background capture task. A cancelled capturer does nothing. An empty list calls
            // the callback at once. If the activity is unavailable, nothing happens, and the
            // callback is not called.
            12 -> {
                val screenshotHandler = owner as HierarchyCapturer
                val hierarchies = value as List<*>
                val activity = secondary as Activity
                val callback = extra as HubActionLambda

                if (!screenshotHandler.isCancelled) {
                    if (!hierarchies.isEmpty()) {
                        val viewHierarchy: ViewHierarchy = hierarchies.get(0) as ViewHierarchy
                        if (!ActivityChecks.isUnavailable(activity)) {
                            e_2.w("IBG-BR", "staring capture viewHierarchy: " + viewHierarchy.key)
                            // Visible children are hidden while the group itself is rendered, then shown again
                            val bitmap = if (viewHierarchy.view is ViewGroup) {
                                val view = viewHierarchy.view as ViewGroup
                                val children = view.childCount
                                // Remembers which children were visible. For example, children
                                // that are visible, gone and visible give [true, false, true]:
                                // children 0 and 2 are hidden while rendering and then restored,
                                // and child 1 is not touched.
                                val visibility = BooleanArray(children)
                                for (i in 0 until view.childCount) {
                                    if (view.getChildAt(i).visibility == View.VISIBLE) {
                                        visibility[i] = true
                                        view.getChildAt(i).visibility = View.INVISIBLE
                                    } else {
                                        visibility[i] = false
                                    }
                                }
                                // With its visible children hidden, the rendered bitmap shows only
                                // what the group draws itself.
                                val bitmap = HierarchyRenderer.render(viewHierarchy)
                                val group = viewHierarchy.view as ViewGroup
                                for (i in 0 until children) {
                                    if (visibility[i]) {
                                        group.getChildAt(i).visibility = View.VISIBLE
                                    }
                                }
                                val bitmap2 = bitmap
                                bitmap2
                            } else {
                                HierarchyRenderer.render(viewHierarchy)
                            }
                            viewHierarchy.bitmap = bitmap
                            e_2.w("IBG-BR", "capture viewHierarchy done successfully: " + viewHierarchy.key)
                            // The continuation receives the whole list together with the capturer,
                            // activity and callback, and the capture task receives it along with
                            // the rendered hierarchy.
                            val continuation = CaptureContinuation(screenshotHandler, activity, hierarchies, callback, 3)
                            ExecutorHelper.execute(HierarchyCaptureTask(screenshotHandler, viewHierarchy, continuation, 0))
                        }
                    } else {
                        callback()
                    }
                }
            }
            // Kinds 13, 14 and 15 forward a camera capture completion, progress or failure to the
            // wrapped callback with the same session and request.
            13 -> ((owner as CaptureCallbackWrapper).callback as CameraCaptureSession.CaptureCallback).onCaptureCompleted(value as CameraCaptureSession, secondary as CaptureRequest, extra as TotalCaptureResult)
            14 -> ((owner as CaptureCallbackWrapper).callback as CameraCaptureSession.CaptureCallback).onCaptureProgressed(value as CameraCaptureSession, secondary as CaptureRequest, extra as CaptureResult)
            15 -> ((owner as CaptureCallbackWrapper).callback as CameraCaptureSession.CaptureCallback).onCaptureFailed(value as CameraCaptureSession, secondary as CaptureRequest, extra as CaptureFailure)
            else -> RequestRunner.a(owner as NetworkManager, value as NetworkRequest, secondary as RequestExecutor, extra as RequestCallbacks)
        }
    }

    /**
     * Fixes kind to 1 and fills the slots that branch 1 reads.
     */
    constructor(owner: ReproCaptor, secondary: WeakReference<*>, value: ReproStep, extra: SettableFuture) {
        this.kind = 1
        this.owner = owner
        this.secondary = secondary
        this.value = value
        this.extra = extra
    }

    /**
     * A general form in which kind is the last parameter and the other values go straight into the
     * slots with the same names.
     */
    constructor(owner: Any?, value: Any?, secondary: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.value = value
        this.secondary = secondary
        this.extra = extra
    }

    /**
     * Fixes kind to 10. The touch target goes in value, the view id in extra and the activity in
     * secondary, which are the slots branch 10 reads.
     */
    constructor(owner: StepTracker, value: TouchTarget?, extra: String, secondary: Activity) {
        this.kind = 10
        this.owner = owner
        this.value = value
        this.extra = extra
        this.secondary = secondary
    }
}
