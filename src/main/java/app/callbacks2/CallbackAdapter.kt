/*
 * Adapts many unrelated callback interfaces onto one object whose `target` and `extra` are cast,
 * in each override, to whatever that role needs. A wrong pairing of kind, target and extra fails
 * with a ClassCastException when the callback fires, not at construction. `kind` picks between two
 * behaviours in onRefresh, createCells, onComplete and apply; the other overrides ignore it.
 * `hideIgnoredViews` returns a Pair of bitmap and view map of the same shape that
 * `requestPixelCopy` expects as its target, so a screenshot path can hand one's output to the
 * other. The only shared mutable state touched is RequestTracker.pending, guarded by locking on
 * the tracker itself.
 */
package app.callbacks2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Build
import android.util.Pair
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.impl.DeferrableSurface
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.play.core.review.ReviewManager as MultiModeHandler
import app.listing.ItemListAdapter as PagedLoader
import app.listing.RefreshEndCallback
import app.util.ViewAnimations
import app.util3.CrashUploadFailureHandler
import app.util3.Logger2
import app.worker.IntentHandler
import app.worker.RequestTracker
import camera.PendingOperation
import camera2.CameraTask
import camera2.SyncCaptureSession
import capture.CaptureHandlers
import capture.PixelCopyListener
import collect.ParamValues
import com.google.common.collect.ImmutableList as UrlParams
import com.google.common.util.concurrent.ListenableFuture
import version.FirebaseRegistrar as FirebaseCommonRegistrar
import com.torlarel.app.activity.MainActivity
import com.torlarel.app.fragment.DiscountListFragment
import com.torlarel.app.fragment.ListPageCallback
import com.torlarel.app.fragment.LoyaltyPointsFragment
import com.google.firebase.components.ComponentContainer
import app.task.ComponentFactory
import futures.AsyncTransform
import futures.DoneFuture
import futures.FutureHelpers
import androidx.core.graphics.Insets as InsetValues
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as WindowInsetsData
import listeners.TaskCallback
import logging.AppLog as LogHolder
import androidx.media3.common.Format as TrackFormat
import androidx.media3.common.TrackGroup as ViewKey
import mediautil.ListenerEvent
import androidx.media3.common.util.Util as MathUtils
import platform.ValueExtractor
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener as RefreshListener
import com.google.android.play.core.review.ReviewInfo as ReviewData
import rxemitter.ResultEmitter
import rxsource.CaptureSource
import selection.CellFactory
import selection.LayoutKey
import selection.LayoutNode
import androidx.media3.common.TrackSelectionParameters
import source.EventDispatcher
import source.MediaEventListener
import androidx.media3.exoplayer.source.MediaLoadData as FeedImageLoader
import tasks.CompletionListener
import tasks.Continuation2
import tasks.Task
import transform.BitmapTransform
import version.LibraryVersionInfo
import java.util.Objects
import androidx.activity.OnBackPressedDispatcher
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.Request
import com.torlarel.app.model.LeftRight
import toolbar.ToolbarCallbacks
import app.carwash2.QrScanFragment
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.CarWashCodeData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// One adapter for many callback interfaces; kind selects the behaviour where an interface has several uses.
class CallbackAdapter(val kind: Int, val target: Any, val extra: Any) : ListenerEvent, BitmapTransform, CellFactory, AsyncTransform, RefreshListener, CaptureSource, CompletionListener, Continuation2, InsetsListener, ComponentFactory,
    ToolbarCallbacks, Request.Callbacks<RequestResponse, Throwable>, Callback<BaseResponse2<CarWashCodeData>> {

    /** A role that needs only its target: kind 4 a scanned code's wash request (target: the QR scan screen), kind 5 the toolbar's back (target: the back dispatcher), kind 11 a request's outcome (target: its callbacks). */
    constructor(target: Any, kind: Int) : this(kind, target, Unit)

    /**
     * Needs an OnBackPressedDispatcher as target; the toolbar's back press is sent straight to it.
     */
    override fun onBackClick() {
        (target as OnBackPressedDispatcher).onBackPressed()
    }

    /**
     * The LeftRight argument is ignored, so a left click behaves exactly like the back button.
     */
    override fun onLeftClick(left: LeftRight?) {
        (target as OnBackPressedDispatcher).onBackPressed()
    }

    /** Kind 4: the wash code a scan asked for (target: the QR scan screen); the screen closes and its callback is told whether the wash was queued. */
    override fun onResponse(call: Call<BaseResponse2<CarWashCodeData>>, response: Response<BaseResponse2<CarWashCodeData>>) {
        // Only the HTTP status decides the flag: any 2xx counts as queued whatever the body holds,
        // and any other status counts as not queued.
        washStarted(target as QrScanFragment, response.isSuccessful)
    }

    override fun onFailure(call: Call<BaseResponse2<CarWashCodeData>>, t: Throwable) {
        // A transport failure such as no network or a timeout reports the wash as not queued.
        washStarted(target as QrScanFragment, false)
    }

    /**
     * Shared end of both Retrofit outcomes. The screen is closed through its activity's back
     * dispatcher before the callback runs, so the callback sees the scan screen already dismissed.
     */
    private fun washStarted(fragment: QrScanFragment, queued: Boolean) {
        // The response can arrive after the fragment was detached; requireActivity would then
        // throw, so a late reply is dropped and the callback is never invoked.
        if (!fragment.isAdded) return
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        fragment.callbacks.invoke(queued)
    }

    /**
     * The adapter is typed with non-null type arguments but the delegate takes nullable ones, so
     * the unchecked cast lets null responses and errors pass through unchanged.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onSucceeded(response: RequestResponse?) {
        (target as Request.Callbacks<RequestResponse?, Throwable?>).onSucceeded(response)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onFailed(error: Throwable?) {
        (target as Request.Callbacks<RequestResponse?, Throwable?>).onFailed(error)
    }

    /**
     * Target is the Activity, extra the IntArray given to collectIgnoredViews, and input the
     * screenshot bitmap. The result pairs the bitmap with the views to hide; on failure the map is
     * empty so the capture goes on without hiding anything.
     */
    override fun hideIgnoredViews(input: Any?): Any? {
        val activity = target as Activity
        val ignoredViewArray = extra as IntArray
        // The casts sit outside the try, so a wrong input type throws instead of falling back to
        // an empty map.
        val bitmap = input as Bitmap
        return try {
            val viewsToIgnore = CrashUploadFailureHandler.collectIgnoredViews(activity, ignoredViewArray)
            Pair(bitmap, viewsToIgnore)
        } catch (e:OutOfMemoryError){
            Logger2.report(0, if (e.message != null) "Something went wrong while hide Ignored Views " else "", e)
            Pair(bitmap, HashMap<Any, Any>())
        } catch (e: java.lang.Exception){
            Logger2.report(0, if (e.message != null) "Something went wrong while hide Ignored Views " else "", e)
            Pair(bitmap, HashMap<Any, Any>())
        }
    }

    /**
     * Builds a LibraryVersionInfo named by target, with a value picked by the extractor's kind.
     * For example, kind 24 on an app whose applicationInfo gives minSdkVersion 21 yields "21". Any
     * kind other than 23 to 25 reports the installer package passed through safeValue, or "" when
     * none is known.
     */
    override fun create(container: ComponentContainer): Any {
        val applicationContext = container.get(Context::class.java) as Context
        val level = extra as ValueExtractor
        return LibraryVersionInfo(
            target as String, when (level.kind) {
                23 -> applicationContext.applicationInfo?.targetSdkVersion?.toString() ?: ""
                24 -> applicationContext.applicationInfo?.minSdkVersion?.toString() ?: ""
                25 -> {
                    val sdkVersion = Build.VERSION.SDK_INT
                    val packageManager = applicationContext.packageManager
                    // First match wins, so a device reporting both the television and watch
                    // features is labelled "tv"; a device with none of them gets "".
                    when {
                        packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                        packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                        packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                        // The embedded feature is only checked on API 26 and above; older devices
                        // skip straight to "".
                        sdkVersion >= 26 && packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                        else -> ""
                    }
                }
                else -> applicationContext.packageManager.getInstallerPackageName(applicationContext.packageName)?.let { installerPackageName -> FirebaseCommonRegistrar.safeValue(installerPackageName) } ?: ""
            })
    }

    /**
     * Input is the listener to notify; the dispatcher supplies the index and key, and extra is
     * passed on as the load data.
     */
    override fun deliverResult(input: Any?) {
        val result = input as MediaEventListener
        val notification = target as EventDispatcher
        result.onEvent(notification.index, notification.key, extra as FeedImageLoader)
    }

    /**
     * Builds one entry per track of the group. `sizes` is indexed by track and must be at least
     * `w.length` long. Kind 3 also reads a per-group value from extra at `groupIndex` and marks
     * whether each track fits the viewport limit.
     */
    override fun createCells(groupIndex: Int, w: ViewKey, sizes: IntArray): ParamValues {
        when(kind){
            3->{
                val volume = (extra as IntArray)[groupIndex]
                val t: TrackSelectionParameters = target as TrackSelectionParameters
                val viewportWidth: Int = t.viewportWidth
                val viewportHeight = t.viewportHeight
                val maxValue: Int = Int.MAX_VALUE
                // An unbounded viewport side means no limit, so every track is later marked as
                // within it.
                val size = if (viewportWidth == maxValue || viewportHeight == maxValue) {
                    maxValue
                } else {
                    var size = maxValue
                    for (trackIndex in 0 until w.length) {
                        val format = w.getFormat(trackIndex)
                        val width = format.width
                        if (width > 0) {
                            val format2 = w.getFormat(trackIndex)
                            val height = format2.height
                            if (height > 0) {
                                // Swap the viewport sides when the orientation may change and differs from the track's
                                var swap = t.viewportOrientationMayChange && width > height != (viewportWidth > viewportHeight)
                                val fitHeight = if (swap) viewportWidth else viewportHeight
                                val fitWidth = if (swap) viewportHeight else viewportWidth
                                // Fits the track's aspect into the viewport. Track 1920x800 in a
                                // 1280x720 viewport: 1920*720=1,382,400 ≥ 800*1280=1,024,000, so
                                // width binds and the point is (1280, ceil(1,024,000/1920)=534).
                                val widthProduct = width * fitHeight
                                val heightProduct = height * fitWidth
                                val point: Point = if (widthProduct >= heightProduct) Point(fitWidth, MathUtils.ceilDivide(heightProduct, width)) else Point(MathUtils.ceilDivide(widthProduct, height), fitHeight)
                                val format3 = w.getFormat(trackIndex)
                                val formatWidth = format3.width
                                val format4: TrackFormat = w.getFormat(trackIndex)
                                val formatHeight = format4.height
                                val pixelCount = formatWidth * formatHeight
                                // A track qualifies if both sides reach 98% of the fitted point,
                                // truncated. For (1280,534) that means at least 1254x523, so
                                // 1920x800 qualifies with 1,536,000 pixels. The smallest
                                // qualifying pixel count becomes the limit.
                                if (formatWidth >= (point.x * 0.98f).toInt() && formatHeight >= (point.y * 0.98f).toInt() && pixelCount < size) {
                                    size = pixelCount
                                }
                            }
                        }
                    }
                    // If no track qualifies, size stays Int.MAX_VALUE and every track counts as
                    // within the viewport.
                    size
                }
                return UrlParams.builder<Any>().apply {
                    for (trackIndex in 0 until w.length) {
                        val format = w.getFormat(trackIndex)
                        val width = format.width
                        val format2 = w.getFormat(trackIndex)
                        val height = format2.height
                        // A -1 width or height means the size is unknown. Such a track is within
                        // the limit only when no limit applies.
                        val pixels = (if (width != -1 && height != -1) {
                             width * height
                        } else {
                            -1
                        })
                        var withinViewport = size == maxValue || (pixels != -1 && pixels <= size)
                        val support = sizes[trackIndex]
                        add(
                            LayoutNode(groupIndex, w, trackIndex, t, support, volume, withinViewport))
                    }
                }.build()
            } else->{
                // Other kinds attach the String in extra to every entry instead of computing a
                // viewport flag.
                return UrlParams.builder<Any>().apply {
                    for (i in 0 until w.length) {
                        val support = sizes[i]
                        val t = target as TrackSelectionParameters
                        val str = extra as String
                        add(
                            LayoutKey(groupIndex, w, i, t, support, str))
                    }
                }.build()
            }
        }
    }

    /**
     * The bottom inset becomes the target layout's bottom padding and the top inset becomes the
     * spacer's height. Returning CONSUMED stops the insets from reaching child views.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        val i: Int = MainActivity.PLACEHOLDER_ZERO
        val binding = target as androidx.coordinatorlayout.widget.CoordinatorLayout
        val activity = extra as MainActivity
        val barInsets: InsetValues = insets.getInsets(143)
        binding.setPadding(0, 0, 0, barInsets.bottom)
        val layoutParams: ViewGroup.LayoutParams = activity.binding.topSpacer.layoutParams
        layoutParams.height = barInsets.top
        activity.binding.topSpacer.layoutParams = layoutParams
        return WindowInsetsData.CONSUMED
    }

    /**
     * Kind 9 hands the extra Intent to the handler once the task completes, whatever its outcome.
     * Other kinds treat the task as a review-info request.
     */
    override fun onComplete(task: Task) {
        when(kind){
            9->{
                (target as IntentHandler).handle(extra as Intent)
            } else->{
                val multiModeHandler = target as MultiModeHandler
                val activity = extra as MainActivity

                // Only a successful task carries ReviewInfo; the review flow is then launched on
                // the activity in extra.
                if (task.isSuccessful) {
                    multiModeHandler.launchReviewFlow(
                        activity,
                        task.result as ReviewData
                    ).addOnCompleteListener(TaskCallback(15))
                } else {
                    val tree = LogHolder.tree
                    Objects.toString(task.exception)
                    tree.log()
                }
            }
        }
    }

    /**
     * Target is the Pair of bitmap and views-to-hide, and extra is the Activity. PixelCopy copies
     * the window into that bitmap and reports to PixelCopyListener on the handler from
     * CaptureHandlers.
     */
    override fun requestPixelCopy(callback: ResultEmitter) {
        val activity = extra as Activity
        // This local shadows the `extra` property, which was already read into `activity`.
        val extra = target as Pair<*, *>
        val bitmap = extra.first as Bitmap
        val ignoredViews = extra.second as HashMap<*,*>
        try {
            PixelCopy.request(activity.window, bitmap, PixelCopyListener(
                activity, bitmap, callback, ignoredViews
            ), CaptureHandlers.handler.value)
        } catch (e: OutOfMemoryError){
            Logger2.report(0, if (e.message != null) "Something went wrong while capturing " else "", e)
            callback.fail(e)
        } catch (e: java.lang.Exception){
            Logger2.report(0, if (e.message != null) "Something went wrong while capturing " else "", e)
            callback.fail(e)
        }
    }

    /**
     * Drops the key in extra from the tracker's pending set while holding the tracker's lock, then
     * returns the same task so the chain continues unchanged.
     */
    override fun then(task: Task): Any? {
        val taskListener = target as RequestTracker
        synchronized(taskListener) {
            taskListener.pending.remove(extra as String)
            return task
        }
    }

    /**
     * Pull-to-refresh handler. Kind 1 reloads the loyalty-points list, and other kinds reload the
     * discount list.
     */
    override fun onRefresh() {
        when (kind) {
            1 -> {
                val fragment = target as LoyaltyPointsFragment
                // The page index is reset before loading so the refresh starts again from the
                // first page.
                fragment.pageIndex = 0
                val callback = ListPageCallback(fragment)
                (extra as PagedLoader).load(false, callback)
            }
            else -> {
                (target as DiscountListFragment).adapter.load(false, RefreshEndCallback(extra as SwipeRefreshLayout))
            }
        }
    }

    override fun apply(input: Any?): ListenableFuture<*> {
        when(kind){
            // Kind 5: once the previous step completes, the camera task is reset, the pending
            // operation is finished, and the future of the restarted task is returned.
            5->{
                input as Void?
                (target as CameraTask).reset()
                (extra as PendingOperation).finish()
                return (target as CameraTask).start()
            } else->{
                // Other kinds check the surfaces resolved for a capture session before it opens.
                val surfaces = input as List<*>
                val synchronizedCaptureSessionBase = target as SyncCaptureSession
                ViewAnimations.debug("SyncCaptureSessionBase", "[$synchronizedCaptureSessionBase] getSurface done with results: $surfaces");
                // An empty list cannot open a session, so a future carrying
                // IllegalArgumentException is returned.
                return if (surfaces.isEmpty()) {
                    DoneFuture(
                        IllegalArgumentException(
                            "Unable to open capture session without surfaces"
                        ), 1)
                } else if (surfaces.contains(null)) {
                    // A null marks a surface that had closed. The first null's index picks the
                    // matching DeferrableSurface in extra, which must be in the same order and at
                    // least as long. For example, [s0, null, s2] reports extra[1].
                    val indexOf: Int = surfaces.indexOf(null)
                    @SuppressWarnings("unchecked")
                    val list = extra as ArrayList<DeferrableSurface>
                    val deferrableSurface = list[indexOf]
                    DoneFuture(
                        DeferrableSurface.SurfaceClosedException(
                            "Surface closed",
                            deferrableSurface
                        ), 1)
                } else {
                    // All surfaces are present, so a completed future carries the list on
                    // unchanged.
                    FutureHelpers.completed(surfaces)
                }
            }
        }
    }
}
