/*
 * Runs one of thirty small jobs from a single Runnable. The int kind picks a branch in run, and
 * the untyped slots first, second and third carry that branch's inputs, which the branch casts to
 * the types it expects. The secondary constructors fix the kind and the slot order for kinds 2, 5
 * and 19. Other kinds come through the primary constructor, so the caller must pair each kind with
 * objects of the matching types or the casts throw ClassCastException. The branches include ending
 * screen traces, HTTP callback delivery, camera surface requests, media queue updates, app-start
 * classification, bug-report setup, bitmap saving, keyboard detection, emoji loader setup and
 * zipping view-hierarchy images.
 */
package app.dispatch2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Observer as Y_2
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.B0_2
import androidx.fragment.app.N0_2
import androidx.fragment.app.f_2
import androidx.fragment.app.p_2
import androidx.lifecycle.LiveData as G_2
import startup.AppStartState as AppStartPhase
import apm.AppStartPhase as AppStartStage
import apmstages.StartEntry
import com.instabug.library.model.Attachment.Type as AttachmentType
import attachments.CaptureRequest
import com.instabug.library.model.AssetEntity.AssetType as MediaType
import background.BackgroundTaskHolder
import app.binding.ModalBinding
import bitmaps.BitmapBlur
import bugextras.BugReportExtras
import bugreport.ReportHolder
import bugreport.ReportListener
import bugreport.ReportRunner
import bugreport.ReportView
import callbacks.FeedImageLoader
import androidx.camera.core.Logger as CameraLog
import capture.ScreenCapture
import androidx.core.util.Preconditions as Checks
import com.bumptech.glide.e_2
import com.instabug.bug.m_2
import com.instabug.library.networkv2.NetworkManager
import com.paytronix.parkers.R
import com.torlarel.app.dialog.Field
import com.torlarel.app.fragment.PostModalFragment as ContentPickerDialogFragment
import com.torlarel.app.login.v3.RecoveryEmailFragment
import comments.AddCommentFragment
import comments.AddCommentPresenter
import completion.ZipCompletion
import config.FeatureConfig
import androidx.emoji2.text.FontMetadataLoader_2 as FontMetadataLoader
import emoji.LoaderCallbackAdapter
import emojiinit.ApiResponse2Holder
import entries.EntryProcessor
import execution.ExecutionMode as ExecMode
import app.executor.ExecutorHelper
import featureapi.FeatureRequestService
import features.Feature
import features.FeatureRequest
import app.filecache.JsonReadTask
import app.filecache.CacheStore as SdkCache
import futures.ResultCallbackHolder
import hierarchy.HierarchyFlattener
import hierarchy.ViewHierarchyNode
import hierarchyzip.HierarchyZipper
import app.naming.ActivityNameProvider
import holders.ApiClientHolder
import holders.ComponentContainer
import http.ApiCallbackHolder
import http.ExecutorCall
import retrofit2.Response as HttpResponse
import imaging.BitmapBlurHolder
import androidx.appcompat.graphics.drawable.DrawableWrapperCompat as WrapperDrawable
import images.BitmapCallback as ImageCallback
import images.ImageLoaderHost
import itemlists.ContentPickerHolder
import com.google.common.collect.ImmutableList as UrlParams
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.concurrent.ThreadPoolExecutor
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import com.instabug.library._InstabugActivity as CoreTaskHolder
import app.core3.LaunchTask as LaunchTaskHolder
import listeners.SurfaceListener
import login.LoginFragment
import login.LoginHolder
import app.executor.ExecutorHelper as MainExecutor
import observable.ModuleHostHolder
import org.json.JSONException
import payloads.TaskPayloadHolder
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId as PeriodId
import pipeline.ClipboardWatcherHolder
import playback.CameraProviderFactoryHolder
import preview.OperationQueueHolder
import processing.EntryKey
import processing.TaskHolder
import reportflow.BugReportHolder
import reporting.ActivityLogger
import reportui.ReportScreen
import request.ControllerBaseHolder
import request.ViewAnimationsHolder
import app.callback.ResultCallback
import app.background.BackgroundTask
import screenshotcb.ScreenshotCallback
import com.instabug.library.util.BitmapUtils.OnSaveBitmapCallback as ImageSaveCallback
import screenshots.KeyboardListener
import screenshots.LoggingMonitor
import screenshots.SaveResultRunnable
import com.instabug.library.settings.SettingsManager
import com.instabug.library.settings.SettingsManager as SettingsState
import startup.ActivityPhaseHolder
import app.storage.CrashReporter
import androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback as ApiCallbackHolder2
import app.util3.CameraProviderFactory
import androidx.emoji2.text.EmojiConfig_2 as EmojiConfigFactory
import util.TraceLogging as ErrorLogging
import uitraces.CpUiTraceHandler as TraceHostHolder
import app.util3.ScreenTraceSupport
import media.SyncGroups as Factory
import app.tasks.TaskHandler
import tasks.TaskRunnable
import textutil.TextChecks
import androidx.media3.common.Timeline.Period as PeriodInfo
import timing.ActivityLifecycleStateHolder
import app.callbacks.ActionCallbacks
import media.SurfaceControlHelper

/**
 * Runnable that runs one of several small tasks, chosen by [kind], on the three objects passed in.
 */
class DispatchRunnable(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : Runnable {

    /**
     * Builds a kind 2 job: the dispatcher goes in first, the request in second and the callback in
     * third, matching the casts in that branch.
     */
    constructor(
        dispatcher: TaskHolder,
        request: ControllerBaseHolder,
        callback: ResultCallbackHolder,
    ) : this(dispatcher, request, callback, 2) {
        val ndEntries: Map<Any, Any> = emptyMap()
    }

    /**
     * Builds a kind 5 job with the same slot order as kind 2, but the watcher's handler processes
     * the request.
     */
    constructor(
        watcher: ClipboardWatcherHolder,
        request: ControllerBaseHolder,
        callback: ResultCallbackHolder,
    ) : this(watcher, request, callback, 5) {
        val ndEntries: Map<Any, Any> = emptyMap()
    }

    /**
     * Builds a kind 19 job: listener goes in first, context in second and callback in third;
     * loaderHost is not stored in any slot.
     */
    constructor(
        loaderHost: ImageLoaderHost,
        listener: TaskPayloadHolder,
        context: Context,
        callback: ImageCallback,
    ) : this(listener, context, callback, 19)

    /**
     * Each branch casts the slots to its own types and then returns, so exactly one branch runs
     * per call. Any kind outside 0 to 28 falls through to the view-hierarchy zip in the else
     * branch.
     */
    override fun run() {
        when (kind) {
            // Ends the UI trace for the activity that is pausing and logs the ended trace.
            0 -> {
                val tracer = first as TraceHostHolder
                val logger = tracer.logger
                val activity = second as Activity
                val stateHolder = third as ActivityLifecycleStateHolder
                // Any Throwable from the trace work is caught and logged with the logger, so it
                // does not propagate out of run.
                try {
                    val trace = if (TextChecks.isBlank("") || !tracer.featureChecker.isEnabled()) null else ""
                    // Nothing happens when trace is null or when the activity is a CoreTaskHolder.
                    if (trace != null && activity !is CoreTaskHolder) {
                        // The state holder's elapsed time becomes the start time passed into the
                        // screen info for the trace store.
                        val startTime = stateHolder.elapsedTime()
                        val transaction = ScreenTraceSupport.createScreenInfo(activity, tracer.options, startTime)
                        val endedTrace = tracer.traceStore.endTrace(trace, transaction)
                        // endTrace may return null, and in that case no trace end is logged.
                        if (endedTrace != null) {
                            ScreenTraceSupport.logTraceEnd(logger, trace, endedTrace)
                        }
                    }
                } catch (e: Throwable) {
                    ErrorLogging.logError(logger, "error while handling cp ui trace  at onActivityPaused", e)
                }
                return
            }
            // Runs second when the task is active, otherwise third, so exactly one of the two
            // runnables runs.
            1 -> {
                val task = first as TaskHolder
                if (task.isActive) {
                    (second as Runnable).run()
                } else {
                    (third as Runnable).run()
                }
                return
            }
            // Hands the request to the dispatcher's handler and reports the outcome through the
            // callback.
            2 -> {
                val request = second as ControllerBaseHolder
                val ndEntries = emptyMap<Any, Any>()
                val callback = third as ResultCallbackHolder
                val dispatcher = first as TaskHolder
                try {
                    dispatcher.handler.process(request)
                    // complete(null) is reached only when process returns normally.
                    callback.complete(null)
                } catch (error: RuntimeException) {
                    // Only RuntimeException is routed to fail. An Error thrown by process escapes
                    // run, and neither complete nor fail is called.
                    callback.fail(error)
                }
                return
            }
            // Forwards the key and the map entry to the processor unchanged.
            3 -> {
                val listener = first as EntryProcessor
                val modalCode = second as EntryKey
                val infoType = third as Map.Entry<*, *>
                listener.handleEntry(modalCode, infoType)
                return
            }
            // Scales both drawables to the text view's width and keeps the background's aspect
            // ratio.
            4 -> {
                val holder = first as BitmapBlurHolder
                val background = second as BitmapDrawable
                val foreground = third as WrapperDrawable
                val target = holder.textView
                val targetWidth = target.width
                // Multiplying before dividing keeps integer precision. For example, an intrinsic
                // size of 400x200 and a view width of 300 give 200*300/400 = 150.
                val targetHeight = background.intrinsicHeight * target.width / background.intrinsicWidth
                // Both drawables get the same bounds, so the foreground covers the background
                // exactly.
                background.setBounds(0, 0, targetWidth, targetHeight)
                foreground.setBounds(0, 0, targetWidth, targetHeight)
                // Assigning the text to itself makes the TextView process its text again, so it is
                // measured and drawn with the new drawable bounds.
                target.text = target.text
                return
            }
            // Same flow as kind 2, but the clipboard watcher's handler processes the request. Only
            // RuntimeException reaches fail.
            5 -> {
                val request = second as ControllerBaseHolder
                val ndEntries = emptyMap<Any, Any>()
                val callback = third as ResultCallbackHolder
                val watcher = first as ClipboardWatcherHolder
                try {
                    watcher.handler.process(request)
                    callback.complete(null)
                } catch (error: RuntimeException) {
                    callback.fail(error)
                }
                return
            }
            // Same choice as kind 1, based on the watcher's isActive flag.
            6 -> {
                val watcher = first as ClipboardWatcherHolder
                if (watcher.isActive) {
                    (second as Runnable).run()
                } else {
                    (third as Runnable).run()
                }
                return
            }
            // Schedules a JSON read from the logger's cache through the given execution mode, then
            // logs a rate-limit warning.
            7 -> {
                val logger = first as ActivityLogger
                val source = second as String
                val execMode = third as ExecMode
                // The cast to SdkCache throws ClassCastException if the logger holds another cache
                // type.
                val cache = logger.cache as SdkCache
                execMode.execute(JsonReadTask(cache, source, 0))
                // The %s in the warning is filled with the word Crashes before it is logged.
                e_2.q(
                    "IBG-CR",
                    String.format(
                        "You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
                        "Crashes",
                    ),
                )
                return
            }
            // Delivers a finished HTTP response to the callback unless the underlying call was
            // canceled.
            8 -> {
                val client = first as ApiClientHolder
                val download = client.mCall as ExecutorCall
                val canceled = download.delegate.isCanceled()
                val callback = second as ApiCallbackHolder
                // A canceled delegate turns the response into onFailure with an
                // IOException("Canceled"), so this branch never passes a canceled call's response
                // to onResponse.
                if (canceled) {
                    callback.onFailure(download, IOException("Canceled"))
                } else {
                    callback.onResponse(download, third as HttpResponse<Any?>)
                }
                return
            }
            // Passes the Throwable in third to the callback's onFailure for the client's current
            // call.
            9 -> {
                val client = first as ApiClientHolder
                val download = client.mCall as ExecutorCall
                val callback = second as ApiCallbackHolder
                callback.onFailure(download, third as Throwable)
                return
            }
            // Handles a camera surface request for the SurfaceView-based surface callback.
            10 -> {
                val executor = first as OperationQueueHolder
                val surfaceCallback = executor.surfaceCallback
                // skipNextRequest is read only after reset(), so the branch sees whatever value
                // reset leaves.
                surfaceCallback.reset()
                val skip = surfaceCallback.skipNextRequest
                val task = second as ViewAnimationsHolder
                // When the skip flag is set, it is cleared first so only this one request is
                // declined. The request is then told no surface will come, and its completer
                // finishes with null.
                if (skip) {
                    surfaceCallback.skipNextRequest = false
                    task.willNotProvideSurface()
                    task.completer.complete(null)
                } else {
                    // Otherwise the request, its listener and its resolution are stored, and the
                    // surface is marked as not yet created before completion is attempted.
                    surfaceCallback.surfaceRequest = task
                    surfaceCallback.listener = third as SurfaceListener
                    val size = task.resolution
                    surfaceCallback.targetSize = size
                    surfaceCallback.surfaceCreated = false
                    // If tryToComplete returns false, the holder's fixed size is set to the
                    // requested resolution, and the log notes that a new surface is awaited.
                    if (!surfaceCallback.tryToComplete()) {
                        CameraLog.d("SurfaceViewImpl", "Wait for new Surface creation.")
                        surfaceCallback.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
                return
            }
            // Rebuilds the media period queue from the list built from second and refreshes the
            // timelines.
            11 -> {
                val factory = first as CameraProviderFactoryHolder
                val choice = (second as ContentPickerHolder).build()
                val holder = factory.collector
                val context = holder.player
                // A null player throws NullPointerException here, before the queue is touched.
                Objects.requireNonNull(context)
                val dialog = holder.queueTracker
                // The queue becomes an immutable copy of the built list.
                dialog.queue = UrlParams.copyOf(choice)
                // With an empty list, the playing and reading periods keep their previous values.
                if (!choice.isEmpty()) {
                    // The first element of the list becomes the playing period, and the PeriodId
                    // in third becomes the reading period.
                    dialog.playingPeriod = choice[0] as PeriodId
                    val item = third as PeriodId
                    dialog.readingPeriod = item
                }
                // currentPeriod is computed only when it is still null. It is found from the
                // player, the new queue, the playing period and the stored period.
                if ((dialog.currentPeriod as PeriodId?) == null) {
                    dialog.currentPeriod = ComponentContainer.findCurrentPeriod(
                        context,
                        dialog.queue as UrlParams<*>,
                        dialog.playingPeriod as PeriodId?,
                        dialog.period as PeriodInfo?,
                    )
                }
                // The timelines are updated from the player's current timeline on every run of
                // this branch.
                dialog.updateTimelines(context.currentTimeline)
                return
            }
            // Runs a background task inside a surface sync group on the SurfaceView's root surface
            // control.
            12 -> {
                val taskHandler = first as TaskHandler
                val holder = second as SurfaceView
                val view = holder.rootSurfaceControl
                // Without a root surface control, the branch returns before creating a sync group
                // or running the task.
                if (view == null) {
                    return
                }
                val syncGroup = Factory.create()
                // The new sync group is stored on the task handler before anything is added to it.
                taskHandler.syncGroup = syncGroup
                // checkState throws IllegalStateException if add returns false, and then neither
                // the task nor the transaction runs.
                Checks.checkState(syncGroup.add(view, BackgroundTask(24)))
                (third as BackgroundTaskHolder).run()
                // A fresh transaction is applied to the root surface control only after the
                // background task has run.
                SurfaceControlHelper.applyTransaction(view, SurfaceControlHelper.newTransaction())
                return
            }
            // Swaps LiveData observers: the old observer is removed first, if present, and then
            // the new one is added.
            13 -> {
                val liveData = (first as ModuleHostHolder).liveData as G_2<Any?>
                val oldValue = second as Y_2<Any?>?
                if (oldValue != null) {
                    liveData.removeObserver(oldValue)
                }
                // observeForever keeps the new observer registered, regardless of any lifecycle,
                // until it is removed.
                liveData.observeForever(third as Y_2<Any?>)
                return
            }
            14 -> {
                val group = first as ViewGroup
                val manager = third as f_2
                // The pending view transition for the view in second ends on the group before the
                // call made through the f_2 object.
                group.endViewTransition(second as View)
                manager.c.a.c(manager)
                return
            }
            15 -> {
                val manager = third as p_2
                val inFragment = (first as N0_2).c
                val outFragment = (second as N0_2).c
                val transitionImpl = B0_2.a
                if (manager.o) {
                    outFragment.enterTransitionCallback
                } else {
                    inFragment.enterTransitionCallback
                }
                return
            }
            // Builds the feature-request parameters and sends them through the service's network
            // manager.
            16 -> {
                val request = second as FeatureRequest
                val callback = third as ResultCallback
                val upload = first as FeatureRequestService
                try {
                    val params = FeatureRequestService.buildRequest(request)
                    // The result callback is wrapped in a FeedImageLoader of kind 14, which
                    // receives the network response.
                    val f = FeedImageLoader(callback, 14)
                    (upload.networkManager as NetworkManager).doRequest("FEATURES_REQUEST", 1, params, f)
                } catch (e: JSONException) {
                    // Only a JSONException thrown while building the parameters reaches onError,
                    // and then no request is sent.
                    callback.onError(e)
                }
                return
            }
            // Sizes the scrollable content so it shows about two list items.
            17 -> {
                val binding = first as ModalBinding
                val fragment = second as RecoveryEmailFragment
                val page = third as Field
                val scrollableContent = binding.extra as NestedScrollView
                // Before layout the height is 0, so twice the toolbar_height dimension is used
                // instead. A 56px dimension gives 112.
                val height = if (scrollableContent.height == 0) {
                    (fragment.resources.getDimension(R.dimen.toolbar_height) * 2f).toInt()
                } else {
                    // After layout, the height is split into per-item slots. A height of 900 with
                    // 6 items gives 900*2/6 = 300.
                    scrollableContent.height * 2 / page.list.size
                }
                // The new size applies only when there are more than two items. The width -1 is
                // MATCH_PARENT.
                if (page.list.size > 2) {
                    scrollableContent.layoutParams = LinearLayout.LayoutParams(-1, height)
                }
                return
            }
            // Same sizing as kind 17, but the fallback dimension comes from the content picker
            // fragment's resources.
            18 -> {
                val binding = first as ModalBinding
                val fragment = second as ContentPickerDialogFragment
                val page = third as Field
                val scrollableContent = binding.extra as NestedScrollView
                val height = if (scrollableContent.height == 0) {
                    (fragment.resources.getDimension(R.dimen.toolbar_height) * 2f).toInt()
                } else {
                    scrollableContent.height * 2 / page.list.size
                }
                if (page.list.size > 2) {
                    scrollableContent.layoutParams = LinearLayout.LayoutParams(-1, height)
                }
                return
            }
            // Loads the payload's image for the listener and passes the bitmap on through a
            // wrapped callback.
            19 -> {
                val task = first as TaskPayloadHolder
                val stub = task.payload()
                // Returns without loading when the payload or its imageUrl is null.
                if (stub?.imageUrl == null) {
                    return
                }
                val resolved = task.payload()
                val url = resolved?.imageUrl
                val type = MediaType.IMAGE
                // The image callback is wrapped in a FeedImageLoader of kind 19 and loaded with
                // the context in second.
                val f = FeedImageLoader(third as ImageCallback, 19)
                BitmapBlur.loadBitmap(second as Context, url, f)
                return
            }
            // Fills the comment form's name and email fields from second and third.
            20 -> {
                val callback = first as AddCommentPresenter
                val values = callback.view
                // When the presenter has no view, neither field is touched.
                if (values != null) {
                    // A null string leaves its field as it is, so either field can be set alone.
                    val firstName = second as String?
                    if (firstName != null) {
                        val fragment = values as AddCommentFragment
                        fragment.nameEditText?.setText(firstName)
                    }
                    val lastName = third as String?
                    if (lastName != null) {
                        val fragment = values as AddCommentFragment
                        fragment.emailEditText?.setText(lastName)
                    }
                }
                return
            }
            // Classifies the activity start as cold, hot or warm, reports it with the activity's
            // class name, and then marks the process as started.
            21 -> {
                val callback = first as ActivityPhaseHolder
                val activity = second as Activity
                val state = third as ActivityLifecycleStateHolder
                val activityName = activity.javaClass.name
                val mAppStartPhase = callback.startPhase as AppStartPhase
                val isAppRunning = mAppStartPhase.tracking
                val m = mAppStartPhase.stages
                // While tracking, the ACTIVITY_START stage, if present, gets its end time from the
                // state holder's timestamp.
                if (isAppRunning) {
                    val activityStartEntry =
                        m.get(AppStartStage.ACTIVITY_START) as StartEntry?
                    activityStartEntry?.endTime = state.timestamp()
                    // A cold start is reported only when reportCold is set. Hot means the process
                    // is alive and no activity has started yet; warm means neither is true.
                    // Otherwise nothing is reported.
                    if (mAppStartPhase.coldStart) {
                        if (callback.reportCold) {
                            callback.reportStart(activityName, "cold")
                        }
                    } else if (mAppStartPhase.processAlive && !mAppStartPhase.activityStarted) {
                        callback.reportStart(activityName, "hot")
                    } else if (!mAppStartPhase.processAlive && !mAppStartPhase.activityStarted) {
                        callback.reportStart(activityName, "warm")
                    }
                } else if (mAppStartPhase.processAlive && !mAppStartPhase.activityStarted) {
                    val activityStartEntry =
                        m.get(AppStartStage.ACTIVITY_START) as StartEntry?
                    activityStartEntry?.endTime = state.timestamp()
                    callback.reportStart(activityName, "hot")
                }
                // These flags are set on every run. On a later run with them unchanged, none of
                // the reporting conditions hold, so nothing is reported until other code resets
                // them.
                mAppStartPhase.coldStart = false
                mAppStartPhase.processAlive = true
                mAppStartPhase.activityStarted = true
                return
            }
            // Starts a screen capture for the bug report and hands the result to a
            // ScreenshotCallback of kind 1 built from the holder and the feature.
            22 -> {
                val source = first as BugReportHolder
                val callback = ScreenshotCallback(source, third as Feature, 1)
                ScreenCapture.capture(second as CaptureRequest, callback)
                return
            }
            // Sets the login screen's two labels from second and third.
            23 -> {
                val callback = first as LoginHolder
                val context = callback.view
                // Returns early when the holder has no view, so neither label changes.
                if (context == null) {
                    return
                }
                // A null string leaves its label unchanged, and a null label view is skipped.
                val feature = second as String?
                if (feature != null) {
                    val fragment = context as LoginFragment
                    fragment.primaryLabel?.setText(feature)
                }
                val doc = third as String?
                if (doc != null) {
                    val fragment = context as LoginFragment
                    fragment.secondaryLabel?.setText(doc)
                }
                return
            }
            24 -> {
                // first is only cast, so a wrong type throws ClassCastException before the
                // runnable is scheduled.
                first as LaunchTaskHolder
                val feature = second as String
                LaunchTaskHolder.runIfContextAvailable(third as Runnable, feature)
                return
            }
            // Prepares a frustration bug report and then starts it either on the main thread or in
            // the background.
            25 -> {
                val product = first as ReportHolder
                val callback = second as String?
                val type = third as Long?
                BugReportExtras.apply(product.extras)
                SettingsManager.getInstance()
                SettingsState.getInstance()
                // A null Long in third gives a frustration time of 0.
                val timestamp = type?.toLong() ?: 0L
                // The weak reference may already be cleared, and then tagging is skipped.
                val holder = (product.viewRef as WeakReference<*>).get() as ReportView?
                if (holder != null) {
                    val report = (holder as ReportScreen).hostActivity()
                    if (report != null) {
                        // After f is called with the host activity, m_2.e().a, when not null, gets
                        // the "Frustrating experience" tag, the optional tag from second and the
                        // frustration time.
                        m_2.e().f(report)
                        val bugReport = m_2.e().a
                        bugReport?.addTag("Frustrating experience")
                        if (callback != null) {
                            val tagged = m_2.e().a
                            tagged?.addTag(callback)
                        }
                        val experienceReport = m_2.e().a
                        experienceReport?.frustrationTime = timestamp
                    }
                }
                // When projection is requested, this needs a host activity and the
                // media-projection screenshot setting. On API 34 and above, the manifest must also
                // declare the FOREGROUND_SERVICE_MEDIA_PROJECTION permission.
                val processorAvailable = if (FeatureConfig.getInstance().projectionRequested) {
                    val resolved = (product.viewRef as WeakReference<*>).get() as ReportView?
                    val context: Context? = if (resolved != null) {
                        (resolved as ReportScreen).hostActivity()
                    } else {
                        null
                    }
                    if (context == null || !SettingsState.getInstance().isScreenshotByMediaProjectionEnabled) {
                        false
                    } else if (Build.VERSION.SDK_INT >= 34) {
                        val packageManager = context.packageManager
                        // 4096 is PackageManager.GET_PERMISSIONS, which fills requestedPermissions
                        // in the returned info.
                        val packageInfo = packageManager?.getPackageInfo(context.packageName, 4096)
                        val permissions = packageInfo?.requestedPermissions
                        permissions != null &&
                            permissions.any { it == "android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION" }
                    } else {
                        true
                    }
                } else {
                    // Without a projection request, the setting alone decides.
                    SettingsState.getInstance().isScreenshotByMediaProjectionEnabled
                }
                // When true, a ReportListener runs on the main thread; when false, a ReportRunner
                // of kind 2 runs in the background.
                if (processorAvailable) {
                    MainExecutor.runOnMainThread(ReportListener(product))
                } else {
                    val runner = ReportRunner(product, 2)
                    ExecutorHelper.runOnBackground(runner)
                }
                return
            }
            // Saves the bitmap as a JPEG in the attachments directory and reports the result on
            // the main thread.
            26 -> {
                val doc = second as Bitmap
                val image = third as ImageSaveCallback
                val dir = CrashReporter.attachmentsDir(first as Context)
                // The file name embeds the current time in milliseconds, for example bug_1700_.jpg
                // for a time of 1700.
                val outputFile = File(dir, "bug_" + System.currentTimeMillis() + "_.jpg")
                try {
                    val raw = FileOutputStream(outputFile)
                    val fileOutputStream: OutputStream = BufferedOutputStream(raw)
                    val saved = BitmapBlur.compress(doc, Bitmap.CompressFormat.JPEG, fileOutputStream)
                    // Closing the buffered stream flushes it before the file's URI is created and
                    // handed on.
                    fileOutputStream.close()
                    val uri = Uri.fromFile(outputFile)
                    val uiThread = Handler(Looper.getMainLooper())
                    val runner = SaveResultRunnable(saved, uri, image)
                    // The save result and URI reach the callback through a SaveResultRunnable
                    // posted to the main looper.
                    uiThread.post(runner)
                } catch (e: IOException) {
                    // An IOException calls onError directly on the thread running this branch, not
                    // on the main thread.
                    image.onError(e)
                }
                return
            }
            // Decides whether the soft keyboard is open and posts the answer to the listener on
            // the main thread.
            27 -> {
                val monitor = first as LoggingMonitor
                val activity = second as Activity?
                var open = false
                // With a null activity or no content view, the answer stays false.
                if (activity != null) {
                    val contentView = LoggingMonitor.findContentView(activity)
                    if (contentView != null) {
                        val visibleFrame = Rect()
                        contentView.getWindowVisibleDisplayFrame(visibleFrame)
                        // The keyboard height is the root view height minus the visible frame
                        // height. A root of 2400 and a visible frame of 1500 give 900.
                        val keypadHeight = activity.getWindow().decorView.rootView.height - visibleFrame.height()
                        val threshold = CameraProviderFactory.dpToPx(activity, 100.0f)
                        // 900 against a threshold of 263 means the keyboard is open. The threshold
                        // comes from dpToPx with 100.
                        val isKeypadOpened = keypadHeight > threshold
                        open = isKeypadOpened
                    }
                }
                val uiThread = Handler(Looper.getMainLooper())
                // The result goes through a TaskRunnable of kind 5 posted to the main looper.
                val runner = TaskRunnable(5, third as KeyboardListener, open)
                uiThread.post(runner)
                return
            }
            // Sets up the emoji metadata loader on the given executor and starts loading.
            28 -> {
                val callback = first as ApiResponse2Holder
                val task = second as ApiCallbackHolder2
                val screen = third as ThreadPoolExecutor
                try {
                    // A null config throws here and takes the same failure path as any other error
                    // below.
                    val emojiCompat = EmojiConfigFactory.create(callback.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val applied = emojiCompat.b as FontMetadataLoader
                    // The executor is assigned under the loader's own lock, so code that locks the
                    // same object reads it consistently.
                    synchronized(applied.lock) {
                        applied.executor = screen
                    }
                    // The adapter wraps the loader callback and the executor for the load.
                    emojiCompat.b.load(LoaderCallbackAdapter(task, screen))
                } catch (e: Throwable) {
                    // On any failure the callback is told, and the executor is shut down so it
                    // accepts no more tasks.
                    task.onFailed(e)
                    screen.shutdown()
                }
                return
            }
            else -> {
                // Zips the view-hierarchy node images into one attachment, attaches it, cleans up
                // and then signals completion.
                val node = first as ViewHierarchyNode
                val activity = second as Activity
                val onDone = third as ZipCompletion
                var uri: Uri? = null
                // Locking on the HierarchyZipper class serializes this zip with other code that
                // locks on the same class.
                synchronized(HierarchyZipper::class.java) {
                    val rootView = node.rootView
                    // With no root view or context, nothing is zipped and uri stays null.
                    if (rootView != null && rootView.context != null) {
                        e_2.w("IBG-BR", "zip viewHierarchy images just started")
                        var stream: ZipOutputStream? = null
                        try {
                            val zipFile = File(
                                CrashReporter.attachmentsDir(rootView.context).toString() + File.separator +
                                    "view_hierarchy_attachment_" + System.currentTimeMillis() + ".zip",
                            )
                            stream = ZipOutputStream(FileOutputStream(zipFile))
                            // The tree is flattened into a list. Each node with an image path
                            // becomes a "<id>.png" entry, and the source image is deleted after it
                            // is copied.
                            val nodes = HierarchyFlattener.flatten(node)
                            val size = nodes.size
                            var index = 0
                            while (index < size) {
                                val child = nodes[index] as ViewHierarchyNode
                                index++
                                val imageUri = child.imageUri
                                if (imageUri != null && imageUri.path != null) {
                                    val imageFile = File(imageUri.path)
                                    stream.putNextEntry(ZipEntry("${child.id}.png"))
                                    HierarchyZipper.copyTo(imageFile, stream)
                                    stream.closeEntry()
                                    if (imageFile.delete()) {
                                        e_2.w("IBG-BR", "file zipped successfully")
                                    }
                                }
                            }
                            e_2.w("IBG-BR", "zip viewHierarchy images done successfully")
                            // uri is set only after every entry is written, so an IOException
                            // leaves it null.
                            uri = Uri.fromFile(zipFile)
                        } catch (e: IOException) {
                            e_2.s("IBG-BR", "zip viewHierarchy images got error: " + e.message, e)
                        } finally {
                            // The stream is closed on every path, and a failure to close is
                            // printed rather than thrown.
                            if (stream != null) {
                                try {
                                    stream.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                }
                val zipUri = uri
                if (zipUri != null) {
                    e_2.w(
                        "IBG-BR",
                        "viewHierarchy images zipped successfully, zip file uri: " + zipUri + ", time in MS: " +
                            System.currentTimeMillis(),
                    )
                }
                // The zip is attached only when m_2.e().a and the zip URI are both present.
                if (m_2.e().a != null && zipUri != null) {
                    m_2.e().a?.addAttachment(zipUri, AttachmentType.VIEW_HIERARCHY, false)
                }
                // This cleanup runs whether or not the zip succeeded.
                CrashReporter.deleteRecursively(ActivityNameProvider.create(activity))
                // onDone is invoked on every path that reaches the end of the branch, including a
                // skipped or failed zip.
                onDone.invoke()
                return
            }
        }
    }
}
