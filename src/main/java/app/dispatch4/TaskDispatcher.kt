/*
 * Bundles many unrelated jobs into one class: each constructor sets `kind` and fills up to three
 * untyped slots, `primary`, `secondary` and `tertiary`, and every method casts those slots back to
 * the types its own kind stored. The jobs include trimming and querying stored app launches, HTTP
 * GET requests with query strings and headers, pointer hit-path tracking and dispatch, media
 * extractor sniffing, line reading, lazy navigation arguments, and callbacks for network, bitmap,
 * screenshot, analytics and camera results. A method called on an instance built for a different
 * kind meets a slot of the wrong type, and the cast fails. Some methods also expect state that no
 * constructor sets, so callers must store it in the slots first.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
package app.dispatch4

import actions.PendingAction
import adapters.ItemsAdapter
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.media.AudioTrack
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import animation.FadeListener
import apm.locator.ServiceLocator
import tasks2.NamedExecutorService as SpansLogger
import applaunch.AppLaunch
import arrays.EmptyArrays
import com.google.android.gms.tasks.Task as PendingTask
import com.google.android.gms.tasks.OnCompleteListener as TaskListener
import attachments.Attachment
import androidx.media3.common.audio.AudioProcessor.AudioFormat as AudioSpec
import androidx.media3.common.audio.AudioProcessor as AudioStage
import audio.PitchSpeedStage
import androidx.media3.common.util.Assertions as StateChecks
import cloudmessaging.TaskTimeouts
import collection.ChangeMap
import collection.HashTables
import collection.ItemList
import collection.LongArrays
import collection.LongKeyedMap
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.U1_2
import com.google.android.gms.internal.measurement.c_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.instabug.chat.ui.ChatActivity
import com.instabug.library.ui.custom.CircularImageView
import com.instabug.library.util.BitmapUtils
import com.torlarel.app.fragment.ConfirmListener
import com.torlarel.app.fragment.DetailsFragment
import com.torlarel.app.fragment.PostModalFragment as DirectionsFragment
import com.torlarel.app.listItem.CommentItem
import com.torlarel.app.login.v3.RecoveryEmailFragment
import com.torlarel.app.map.model.Directions
import com.torlarel.app.map.model.LegsItem
import com.torlarel.app.map.model.Route
import concurrency.ThreadChecks
import app.apm.ApmConfigProvider as ApmConfigurationProvider
import app.util2.CoreSettings
import crashlytics.ItemHolder
import crashlytics.OriginEventLogger
import app.binding.ModalBinding as RouteOptionsBinding
import androidx.media3.common.DataReader
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope as CanvasScope
import errors.ErrorParser
import events.AnalyticsEventLogger
import events.AnalyticsEventReceiver
import androidx.media3.extractor.ExtractorsFactory as ExtractorFactory
import androidx.media3.extractor.Extractor as StreamExtractor
import androidx.media3.extractor.DefaultExtractorInput as StreamInput
import fab.ButtonSize
import fab.G0
import fab.H0
import fab.N0
import fab.O0
import functional.NameFunction
import androidx.camera.core.impl.utils.futures.FutureCallback as ResultCallback
import androidx.compose.ui.graphics.Canvas as DrawCanvas
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import immutable.ImmutableSeq
import immutable.SeqBuilder
import immutable.SeqSupport
import androidx.compose.ui.input.pointer.InternalPointerEvent as InternalEvent
import interop.InteropAction
import jobs.JobResult
import jobs.JobRunner
import launches.AppLaunchesDbHandler
import androidx.compose.ui.layout.LayoutCoordinates as LayoutCoords
import lifecycle.LifecycleListeners
import logging.CrashlyticsLogger
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController.LoudnessParameterUpdateListener as LoudnessUpdater
import androidx.media3.extractor.ExtractorOutput as OutputSink
import media.StreamFormatException
import androidx.compose.ui.Modifier.Node as ModifierNode
import navargs.NavArgsMethods
import androidx.navigation.NavArgs as NavArguments
import app.network.RtServiceHolder as ApiProvider
import pending.SettableResult
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver as CapabilitiesWatcher
import playback.RoutingChangeListener
import androidx.media3.exoplayer.audio.SilenceSkippingAudioProcessor as SilenceSkipStage
import playback.StreamEventCallback
import androidx.media3.exoplayer.audio.DefaultAudioSink as TrackSink
import pointer.CancelHandler
import pointer.DispatchState
import androidx.compose.ui.input.pointer.Node as HitNode
import pointer.InteropFilter
import pointer.MotionEvents
import androidx.compose.ui.input.pointer.NodeParent
import androidx.compose.ui.input.pointer.PointerInputChange as PointerChange
import androidx.compose.ui.input.pointer.PointerEvent
import options.OptionCallback as LazyProvider
import requests.ActionCallback
import screenshot.CaptureListener
import com.instabug.library.screenshot.ExtraScreenshotHelper as ScreenshotHelper
import flowmetrics.FlowMetrics as SessionMetaHandler
import com.google.android.material.floatingactionbutton.ShrinkSize_2 as ShrinkSize
import apm.logging.ApmLogger as EventSource
import support.ArrayFill
import util.IssueReporter as DiagnosticsReporter
import tasks.HttpResponse
import app.background.CallbackTask as UiTask
import app.views.ViewTask as AvatarLoader
import app.login2.drawRoute
import text.ListJoiner
import threading.MainThread
import networktracking.NetworkTracker as ScreenTracker
import tracking.FragmentEventListener
import transforms.TransformAction
import app.core2.Dialogs as DialogHelper
import androidx.compose.ui.unit.LayoutDirection as DirectionMode
import androidx.compose.ui.unit.Density as ScreenDensity
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import java.io.BufferedReader
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Reader
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.net.URL
import java.net.URLEncoder
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.NoSuchElementException
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.ClassReference

/**
 * The many interfaces are implemented side by side, and which callbacks work depends on the kind
 * passed at construction, because each one reads the slots as that kind left them.
 */
class TaskDispatcher : ButtonSize, AnalyticsEventReceiver, AnalyticsEventLogger, Lazy<Any?>, TaskListener<Any?>,
    ApiCallback<Any?>, BitmapUtils.OnBitmapReady, CaptureListener, ResultCallback<Any?>, ConfirmListener, Cloneable {
    /**
     * Fixed at construction; `onResponse`, `onFailure`, `clone` and `toString` branch on it, while
     * the other methods assume the matching kind without checking.
     */
    @JvmField
    val kind: Int
    /**
     * Like `secondary` and `tertiary`, holds whatever the chosen constructor stored; its type is
     * known only from `kind`.
     */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    /**
     * Leaves all three slots null; `clone` uses this form to start a kind 24 copy and then fills
     * the slots itself.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }
    constructor(
        apmConfigurationProvider: ApmConfigurationProvider,
        listener: FragmentEventListener?,
        settings: CoreSettings?,
        logger: SpansLogger?,
        source: EventSource?
    ) {
        // `settings` and `source` are accepted but not stored; `isFragmentSpansEnabled` and
        // `clearListeners` read the provider and listener kept here.
        kind = 12
        primary = apmConfigurationProvider
        secondary = listener
        tertiary = logger
    }
    constructor(
        tracker: ScreenTracker?,
        configurationProvider: ApmConfigurationProvider?,
        firstProvider: LazyProvider?,
        secondProvider: LazyProvider?,
        logger: SpansLogger?
    ) {
        kind = 9
        primary = tracker
        secondary = logger
        // The set is backed by a WeakHashMap, so an entry vanishes once its key is garbage
        // collected, and the synchronized wrapper guards each single call from several threads.
        val set = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap<Any?, Boolean>()))
        tertiary = set
    }
    /**
     * Note the argument order: the first parameter goes to `tertiary`, unlike the constructor
     * below, which fills the slots in order.
     */
    constructor(third: Any?, first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        tertiary = third
        primary = first
        secondary = second
    }
    constructor(first: Any?, second: Any?, third: Any?, kind: Int, flag: Boolean) {
        this.kind = kind
        primary = first
        secondary = second
        tertiary = third
    }
    constructor(navArgsClass: ClassReference?, argumentProducer: Function0<*>?) {
        kind = 6
        primary = navArgsClass
        secondary = argumentProducer
    }
    /**
     * The empty map in `tertiary` collects headers from `putRequestHeader`; `performGetRequest`
     * sends them with the URL built from `primary` and `secondary`.
     */
    constructor(url: String?, queryParams: HashMap<String, String?>?) {
        kind = 18
        primary = url
        secondary = queryParams
        tertiary = HashMap<String, String?>()
    }
    constructor(layoutCoords: LayoutCoords?) {
        kind = 19
        primary = layoutCoords
        // `secondary` is the root of the hit-path tree that `updateTrackedStates` and
        // `processPointerInput` share, and `tertiary` maps each pointer id to the nodes it passes
        // through.
        secondary = NodeParent()
        val pointerMap = LongKeyedMap()
        pointerMap.metadata = HashTables.EMPTY_GROUP
        pointerMap.keys = LongArrays.EMPTY
        pointerMap.values = EmptyArrays.OBJECTS
        // The map starts with the shared empty sentinels, then gets real storage sized by
        // `unloadedCapacity(10)`, so `updateTrackedStates` never meets an unallocated table.
        pointerMap.initializeStorage(HashTables.unloadedCapacity(10))
        tertiary = pointerMap
    }
    constructor(filter: InteropFilter?) {
        kind = 20
        // Starts in the Unknown dispatch state; `updateFocusTargets` moves it forward and needs
        // `primary` (layout coordinates) set before it runs.
        tertiary = filter
        secondary = DispatchState.Unknown
    }
    constructor(originLogger: OriginEventLogger?) {
        kind = 2
        val unit = TimeUnit.MILLISECONDS
        // A fresh private object that `logEventAndAwaitCallback` locks on, so only one wait for
        // the analytics callback runs at a time per instance.
        secondary = Any()
        primary = originLogger
    }
    constructor(intent: Intent) {
        kind = 7
        // Keeps the intent's data, action and type so `toString` can print them as a deep-link
        // request.
        val data = intent.data
        val action = intent.action
        val type = intent.type
        primary = data
        secondary = action
        tertiary = type
    }
    constructor(extractorFactory: ExtractorFactory?) {
        kind = 21
        primary = extractorFactory
    }
    constructor(drawScope: CanvasScope?) {
        kind = 1
        tertiary = drawScope
        // `tertiary` is the draw scope whose parameters the canvas, density, direction and size
        // accessors below read and write.
        primary = TransformAction(this, 9)
    }
    constructor(processors: Array<AudioStage>) {
        kind = 3
        val silenceSkipper = SilenceSkipStage()
        val speedStage = PitchSpeedStage()
        // Speed and pitch of 1.0 leave the audio unchanged until changed later, and every format
        // and buffer starts unset or empty so the stage has no data before it is configured.
        speedStage.speed = 1.0f
        speedStage.pitch = 1.0f
        val notSet = AudioSpec.NOT_SET
        speedStage.pendingInputSpec = notSet
        speedStage.pendingOutputSpec = notSet
        speedStage.inputSpec = notSet
        speedStage.outputSpec = notSet
        val emptyBuffer = AudioStage.EMPTY_BUFFER
        speedStage.buffer = emptyBuffer
        speedStage.shortBuffer = emptyBuffer.asShortBuffer()
        speedStage.outputBuffer = emptyBuffer
        speedStage.pendingOutputSampleRate = -1
        // The caller's processors come first, followed by the silence skipper and the speed stage:
        // for two given processors the array has four slots, with the skipper at index 2 and the
        // speed stage at index 3.
        val allProcessors = arrayOfNulls<AudioStage>(processors.size + 2)
        primary = allProcessors
        System.arraycopy(processors, 0, allProcessors, 0, processors.size)
        secondary = silenceSkipper
        tertiary = speedStage
        allProcessors[processors.size] = silenceSkipper
        allProcessors[processors.size + 1] = speedStage
    }
    constructor(runner: JobRunner?, result: SettableResult?, jobResult: JobResult?) {
        kind = 29
        tertiary = runner
        secondary = result
        primary = jobResult
    }
    constructor(pendingLines: ArrayDeque<String>?, reader: BufferedReader?) {
        kind = 11
        secondary = pendingLines
        primary = reader
    }
    constructor(audioTrack: AudioTrack, capabilitiesWatcher: CapabilitiesWatcher?) {
        kind = 4
        primary = audioTrack
        secondary = capabilitiesWatcher
        tertiary = RoutingChangeListener(this)
        // `Looper.myLooper()` must return a looper, so this constructor has to run on a thread
        // that has one; routing-change callbacks are delivered on that thread.
        val handler = Handler(Looper.myLooper()!!)
        audioTrack.addOnRoutingChangedListener(tertiary as RoutingChangeListener, handler)
    }
    constructor(sink: TrackSink?) {
        kind = 5
        tertiary = sink
        // The handler is bound to the constructing thread's looper, which must exist, just as in
        // the routing constructor above.
        primary = Handler(Looper.myLooper()!!)
        secondary = StreamEventCallback(this)
    }

    /**
     * The set of codecs lives in `primary` (kind 15); the controller in `tertiary` is told only
     * when the codec was really in the set, so removing an unknown or duplicate codec does
     * nothing.
     */
    open fun removeMediaCodec(codec: MediaCodec?) {
        if ((primary as HashSet<Any?>).remove(codec)) {
            val controller = tertiary as LoudnessCodecController?
            if (controller != null) {
                controller.removeMediaCodec(codec!!)
            }
        }
    }
    open fun setCurrentTraceConfig(canvas: DrawCanvas) {
        (tertiary as CanvasScope).drawParams.canvas = canvas
    }
    /**
     * Kind 10 handles a comment action's result, and the other kinds fill in a travel-time label
     * from a directions response; the kind 23 and default branches differ only in which fragment
     * type `tertiary` is cast to before drawing the route.
     */
    open override fun onResponse(call: ApiCall<Any?>?, response: ApiResponse<Any?>) {
        when(kind) {
            10 -> {
                val dialog = primary as Dialog?
                dialog?.dismiss()
                // Success is judged from the raw HTTP response; a failed status is parsed into a
                // response status and shown in an error dialog over the comment item's context.
                val successful = response.raw().isSuccessful
                val commentItem = tertiary as CommentItem
                if (!successful) {
                    val responseStatus = ErrorParser.parse(response).responseStatus
                    DialogHelper.showErrorDialog(commentItem.context, responseStatus)
                } else {
                    val action = PendingAction(this, 2)
                    val fadeListener = FadeListener(0, commentItem, action)
                    // On success the comment view fades to alpha 0 over 300 ms, and the listener
                    // receives a `PendingAction` bound to this object for when the fade ends.
                    commentItem.commentView.animate().alpha(0f).setDuration(300).setListener(fadeListener)
                }
            }
            23 -> {
                val directions = response.body() as Directions
                // Any status other than "OK" leaves the UI untouched; an OK response must contain
                // at least one route with one leg, because index 0 is read directly.
                if (directions.status == "OK") {
                    val item = directions.routes[0].legs[0] as LegsItem

                    val route = Route(
                        "A", "B",
                        item.startLocation.lat, item.startLocation.lng,
                        item.endLocation.lat, item.endLocation.lng,
                        directions.routes[0].overviewPolyline.points
                    )
                    // Integer division turns the leg duration into whole units: a value of 5400
                    // gives 90 minutes, 1 hour and 0 days, so the label is "1 hr"; 100000 gives
                    // 1666 minutes, 27 hours and 1 day, so the label is "1 day".
                    val minutes = (directions.routes[0].legs[0] as LegsItem).duration.value / 60
                    val hours = minutes / 60
                    val days = hours / 24
                    val label: String
                    label = if (days != 0) {
                        days.toString() + " day"
                    } else if (hours != 0) {
                        hours.toString() + " hr"
                    } else {
                        minutes.toString() + " min"
                    }
                    // The travel mode in `primary` picks the radio button: "driving" writes to
                    // `image`, and any other mode writes to `footer`.
                    val equals = (primary as String) == "driving"
                    val binding = secondary as RouteOptionsBinding
                    if (equals) {
                        (binding.image as RadioButton).text = label
                    } else {
                        (binding.footer as RadioButton).text = label
                    }
                    // `moduleHost` must be non-null here; the route drawn is built from the first
                    // leg's start and end points and the first route's overview polyline.
                    val mapsController = (tertiary as RecoveryEmailFragment).moduleHost!!
                    mapsController.drawRoute(route, false)
                }
            }
            else -> {
                val directions = response.body() as Directions
                if (directions.status == "OK") {
                    val item = directions.routes[0].legs[0] as LegsItem

                    val route = Route(
                        "A", "B",
                        item.startLocation.lat, item.startLocation.lng,
                        item.endLocation.lat, item.endLocation.lng,
                        directions.routes[0].overviewPolyline.points
                    )
                    val minutes = (directions.routes[0].legs[0] as LegsItem).duration.value / 60
                    val hours = minutes / 60
                    val days = hours / 24
                    val label: String
                    label = if (days != 0) {
                        days.toString() + " day"
                    } else if (hours != 0) {
                        hours.toString() + " hr"
                    } else {
                        minutes.toString() + " min"
                    }
                    val equals = (primary as String) == "driving"
                    val binding = secondary as RouteOptionsBinding
                    if (equals) {
                        (binding.image as RadioButton).text = label
                    } else {
                        (binding.footer as RadioButton).text = label
                    }
                    val mapsController = (tertiary as DirectionsFragment).moduleHost!!
                    mapsController.drawRoute(route, false)
                }
            }
        }
    }
    /**
     * Only kind 10 reacts to a failed call, by dismissing its progress dialog; the directions
     * kinds leave the UI as it was.
     */
    open override fun onFailure(call: ApiCall<Any?>?, t: Throwable?) {
        when(kind) {
            10 -> {
                val dialog = primary as Dialog?
                dialog?.dismiss()
            }
            23 -> {
            }
            else -> {
            }
        }
    }
    /**
     * Called by the analytics listener, possibly on another thread; it releases the waiter in
     * `logEventAndAwaitCallback` only while a latch exists and only for the "_ae" event.
     */
    open override fun onAnalyticsEvent(name: String?, bundle: Bundle?) {
        val latch = tertiary as CountDownLatch?
        if (latch != null && "_ae" == name) {
            latch.countDown()
        }
    }
    open override fun logEventAndAwaitCallback(bundle: Bundle?) {
        synchronized(secondary!!) {
            val logger = CrashlyticsLogger.DEFAULT
            logger.debug("Logging event _ae to Firebase Analytics with params $bundle")
            // The latch is created before the event is logged, so a callback that arrives during
            // `logEventAndAwaitCallback` below still finds it and counts it down.
            tertiary = CountDownLatch(1)
            (primary as OriginEventLogger).logEventAndAwaitCallback(bundle)
            logger.debug("Awaiting app exception callback from Analytics...")
            try {
                // Waits at most 500 ms; a timeout or an interrupt is only logged, and the method
                // returns either way.
                if ((tertiary as CountDownLatch).await(500, TimeUnit.MILLISECONDS)) {
                    logger.debug("App exception callback received from Analytics listener.")
                } else {
                    logger.warn("Timeout exceeded while awaiting app exception callback from Analytics listener.", null)
                }
            } catch (e: InterruptedException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Interrupted while awaiting app exception callback from Analytics listener.",
                    null
                )
            }
            // Clearing the latch makes later "_ae" events outside a wait do nothing in
            // `onAnalyticsEvent`.
            tertiary = null
        }
    }
    open fun setSessionHeaderA(density: ScreenDensity) {
        (tertiary as CanvasScope).drawParams.density = density
    }
    open fun setSessionLimit(direction: DirectionMode) {
        (tertiary as CanvasScope).drawParams.layoutDirection = direction
    }
    /**
     * Stores the size from its packed long form; `getTraceTimestamp` returns the same packed
     * value, so the two round-trip.
     */
    open fun setSessionTimestamp(size: Long) {
        (tertiary as CanvasScope).drawParams.size = Size(size)
    }
    /**
     * Opens the chat without an attachment, and only while the context held weakly in `primary` is
     * still alive; otherwise nothing happens.
     */
    open override fun onCaptureCancelled() {
        val contextRef = primary as WeakReference<*>?
        if (contextRef != null) {
            val context = contextRef.get() as Context?
            if (context != null) {
                startChatActivity(context, tertiary as String?, null)
            }
        }
    }
    open override fun getHeight(): Int {
        // The button's `O0` value is used as is unless it is -1, where `primary`'s `b()` answers,
        // or 0 or -2, where the button's measured height is used instead.
        val height = (tertiary as ExtendedFloatingActionButton).O0
        return if (height == -1) {
            (primary as U1_2).b()
        } else if (height == 0 || height == -2) {
            ((secondary as ShrinkSize).owner as ExtendedFloatingActionButton).measuredHeight
        } else {
            height
        }
    }
    /**
     * Returns the launches stored for the session, or null when there is no database manager or
     * the query throws; the cursor is closed in every case.
     */
    open fun queryAppLaunches(sessionId: String?): ArrayList<*>? {
        val dbHandler = primary as AppLaunchesDbHandler
        val databaseManager = dbHandler.databaseManager
        var cursor: Cursor? = null
        if (databaseManager != null) {
            val database = databaseManager.openDatabase()
            val selectionArgs = arrayOf(sessionId)
            try {
                cursor = database.query("app_launch", null, "session_id = ?", selectionArgs, null, null, null)
                val list = dbHandler.readAppLaunches(database, cursor)
                // waits for any operation still holding the database lock
                synchronized(database) {}
                return list
            } catch (e: Exception) {
                dbHandler.logger.logError("Error while getting app launches for session: " + e.message, e)
                DiagnosticsReporter.reportNonFatal(0, "Error while getting app launches for session: " + e.message, e)
            } finally {
                cursor?.close()
            }
        }
        return null
    }
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Only kind 24 can be cloned; any other kind throws `CloneNotSupportedException`.
        when(kind) {
            24 -> {
                // The copy owns fresh clones: `secondary` is cloned, the copy's `tertiary` is
                // cloned from that same new `secondary`, and each list entry is cloned into a new
                // list, so changing the copy leaves this object's entries alone.
                val current = (secondary as c_2).clone() as c_2
                val copy = TaskDispatcher(24, false)
                copy.secondary = current
                copy.tertiary = current.clone() as c_2
                copy.primary = ArrayList<Any?>()
                val items = primary as ArrayList<*>
                val size = items.size
                var index = 0
                while (index < size) {
                    val item = items[index]
                    index++
                    val entry = item as c_2
                    (copy.primary as ArrayList<Any?>).add(entry.clone() as c_2)
                }
                return copy
            }
            else -> throw CloneNotSupportedException()
        }
    }
    override fun getWidth(): Int {
        // Same rule as `getHeight`, using `N0`: -1 asks `primary`'s `d()`, 0 or -2 asks the shrink
        // size in `secondary`, and any other value is returned directly.
        val width = (tertiary as ExtendedFloatingActionButton).N0
        return if (width == -1) {
            (primary as U1_2).d()
        } else if (width == 0 || width == -2) {
            (secondary as ShrinkSize).getWidth()
        } else {
            width
        }
    }
    /**
     * Shows a loader dialog, then sends the action request for the id in `primary`;
     * `ActionCallback` gets both this object and the dialog so it can finish the flow.
     */
    open override fun onConfirmed() {
        val holder = tertiary as ItemHolder
        val dialog = DialogHelper.createLoaderDialog(((holder.adapter as ItemsAdapter).fragment as DetailsFragment).requireContext(), true)
        // Throws before any request is sent if the details fragment has no view model.
        Objects.requireNonNull(((holder.adapter as ItemsAdapter).fragment as DetailsFragment).viewModel)
        val service = ApiProvider.rtService
        val request = service.requestAction(primary as String?)
        request.enqueue(ActionCallback(this, dialog))
    }
    /**
     * Runs two trims in order: first it caps the launches of this name within the session and
     * counts what was dropped, then it caps launches of this name across the whole table. A launch
     * id of -1 or a missing name skips both.
     */
    open fun trimAppLaunches(sessionId: String?, appLaunch: AppLaunch, launchId: Long) {
        var launchType = -1
        val name = appLaunch.name
        if (launchId == -1L || name == null) {
            return
        }
        // The per-session trim runs only when a meta handler was supplied; the global trim further
        // down runs regardless.
        if ((secondary as SessionMetaHandler?) != null) {
            val perSessionLimit = (tertiary as ApmConfigurationProvider).getAppLaunchesLimitPerSession(name)
            val dbHandler = primary as AppLaunchesDbHandler
            val databaseManager = dbHandler.databaseManager
            val deletedCount: Int
            if (databaseManager != null) {
                val whereArgs = arrayOf(sessionId, name, sessionId, name, perSessionLimit.toString())
                // Deletes this session's rows of this name that are not among the newest
                // `perSessionLimit` by id: with a limit of 3 and 5 such rows, the 2 oldest go. A
                // failure is logged, reported and turned into -1.
                deletedCount = try {
                    databaseManager.openDatabase().delete(
                        "app_launch",
                        "session_id = ? AND name = ? AND app_launch_id NOT IN (SELECT app_launch_id FROM app_launch where session_id = ? AND name = ? ORDER BY app_launch_id DESC LIMIT ?)",
                        whereArgs
                    )
                } catch (e: Exception) {
                    val message = "Error while trimming app launches: " + e.message
                    dbHandler.logger.logError(message, e)
                    DiagnosticsReporter.reportNonFatal(0, "Error while trimming app launches: " + e.message, e)
                    -1
                }
            } else {
                deletedCount = -1
            }
            // Only a positive count is added to the session's "app_launch_dropped_count", so
            // failures (-1) and no-op trims change no counter.
            if (deletedCount > 0) {
                val metaHandler = secondary as SessionMetaHandler
                val manager = ServiceLocator.getDatabaseManager()
                if (manager != null) {
                    val lock = metaHandler.lock
                    // Holding the meta handler's lock serializes counter updates, and the empty
                    // block on the database again waits for its current holder.
                    synchronized(lock) {
                        val database = manager.openDatabase()
                        metaHandler.addToCounter(database, sessionId, "app_launch_dropped_count", deletedCount)
                        // waits for any operation still holding the database lock
                        synchronized(database) {}
                    }
                }
            }
        }
        val provider = tertiary as ApmConfigurationProvider
        val preferences: SharedPreferences? = provider.preferences
        val storeLimit: Long
        // The launch name picks the store limit key; each limit defaults to 1000 when the key or
        // the preferences are missing. Any other name leaves the type at -1 and the limit at 0.
        when (name) {
            "hot" -> launchType = 0
            "cold" -> launchType = 1
            "warm" -> launchType = 2
        }
        storeLimit = when (launchType) {
            0 -> if (preferences != null) preferences.getLong("HOT_LAUNCHES_STORE_LIMIT", 1000L) else 1000L
            1 -> if (preferences != null) preferences.getLong("COLD_LAUNCHES_STORE_LIMIT", 1000L) else 1000L
            2 -> if (preferences != null) preferences.getLong("WARM_APP_LAUNCHES_STORE_LIMIT", 1000L) else 1000L
            else -> 0L
        }
        val launchesHandler = primary as AppLaunchesDbHandler
        val manager = launchesHandler.databaseManager
        if (manager != null) {
            // LIMIT -1 with OFFSET `storeLimit` selects every row of the name past the newest
            // `storeLimit`: with 1000 as the limit and 1003 rows, the 3 oldest ids are deleted. A
            // limit of 0 selects all rows of that name.
            val whereArgs = arrayOf(name, "-1", storeLimit.toString())
            val database = manager.openDatabase()
            try {
                database.delete(
                    "app_launch",
                    "app_launch_id IN (SELECT app_launch_id FROM app_launch WHERE name = ? ORDER BY app_launch_id DESC LIMIT ? OFFSET ?)",
                    whereArgs
                )
            } catch (e: Exception) {
                val message = "Error while trimming app launches: " + e.message
                launchesHandler.logger.logError(message, e)
                DiagnosticsReporter.reportNonFatal(0, "Error while trimming app launches: " + e.message, e)
            }
        }
    }
    /**
     * Builds the navigation arguments on first read by calling the static `fromBundle` of the
     * class in `primary` with the bundle from `secondary`, then caches the result in `tertiary`,
     * so later reads skip reflection.
     */
    override val value: Any?
        get() {
            var args = tertiary as NavArguments?
            if (args == null) {
                val bundle = (secondary as Function0<*>).invoke() as Bundle?
                val methodMap = NavArgsMethods.methodMap
                val navArgsClass = primary as ClassReference
                // The `fromBundle` method is looked up once per class and kept in the shared
                // method map; `Arrays.copyOf(..., 1)` uses only the first parameter type of the
                // stored signature.
                var method = methodMap.get(navArgsClass) as Method?
                if (method == null) {
                    method = navArgsClass.java.getMethod("fromBundle", *Arrays.copyOf(NavArgsMethods.methodSignature, 1))
                    methodMap.put(navArgsClass, method)
                }
                args = method!!.invoke(null, bundle) as NavArguments
                tertiary = args
            }
            return args
        }

    /**
     * True once `value` has been read at least once, since that is what fills `tertiary`.
     */
    override fun isInitialized(): Boolean = tertiary != null

    /**
     * Records the hit path for one pointer: `nodes` goes from outermost to innermost, existing
     * tree nodes are reused while they match, and new ones are added under the last match.
     * Example: root child A has child B, and nodes [A, C, D] reuses A, adds C under A and D under
     * C, and lists A, C, D for the pointer.
     */
    fun updateTrackedStates(pointerId: Long, nodes: List<*>, prune: Boolean) {
        val root = secondary as NodeParent
        val pointerMap = tertiary as LongKeyedMap
        // empties the map in place while keeping its capacity
        pointerMap.entryCount = 0
        // The metadata is reset only when real storage exists; then the byte at index `capacity`
        // is set to 255, for example byte 7 of group 1 when the capacity is 15.
        val metadata = pointerMap.metadata
        if (metadata !== HashTables.EMPTY_GROUP) {
            ArrayFill.fillEmpty(metadata)
            val groups = pointerMap.metadata
            val capacity = pointerMap.capacity
            val groupIndex = capacity shr 3
            val group = groups[groupIndex]
            val sentinel = 255L shl ((capacity and 7) shl 3)
            groups[groupIndex] = group and sentinel.inv() or sentinel
        }
        val values = pointerMap.values
        ArrayFill.fillNull(0, pointerMap.capacity, values)
        // Recomputes how many inserts fit before the table must grow, now that `entryCount` is
        // back to 0.
        pointerMap.growthLimit = HashTables.loadedCapacity(pointerMap.capacity) - pointerMap.entryCount
        val size = nodes.size
        var parent: NodeParent = root
        var merging = true
        for (index in 0 until size) {
            val modifierNode = nodes[index] as ModifierNode?
            var node: HitNode? = null
            // Reuse stops at the first node missing under the current parent; after that every
            // remaining node is new, even if an equal one exists deeper in the old tree.
            if (merging) {
                val children = parent.children
                val childCount = children.size
                if (childCount > 0) {
                    val items = children.content
                    var childIndex = 0
                    do {
                        val candidate = items[childIndex] as HitNode
                        if (candidate.modifierNode == modifierNode) {
                            node = candidate
                            break
                        }
                        childIndex++
                    } while (childIndex < childCount)
                }
                if (node != null) {
                    // A reused node is marked as hit again and collects this pointer id, in
                    // addition to being added to the pointer's list in the map.
                    node.markIsIn()
                    node.pointerIds.add(pointerId)
                    var hits = pointerMap.lookup(pointerId)
                    if (hits == null) {
                        val created = ItemList()
                        hits = created
                        pointerMap.store(pointerId, created)
                    }
                    (hits as ItemList).add(node)
                } else {
                    merging = false
                }
            }
            if (node == null) {
                node = HitNode(modifierNode)
                node.pointerIds.add(pointerId)
                var hits = pointerMap.lookup(pointerId)
                if (hits == null) {
                    val created = ItemList()
                    hits = created
                    pointerMap.store(pointerId, created)
                }
                (hits as ItemList).add(node)
                // New nodes are attached under the current parent, which becomes the parent of the
                // next node in the list.
                parent.children.add(node)
            }
            parent = node
        }
        // The map was emptied at the start, so the pass sees only the entry this call stored, or
        // none when `nodes` was empty.
        if (prune) {
            // lets every root child drop the pointers it no longer tracks
            val keys = pointerMap.keys
            val entries = pointerMap.values
            val groups = pointerMap.metadata
            val lastGroup = groups.size - 2
            if (lastGroup >= 0) {
                var groupIndex = 0
                while (true) {
                    var group = groups[groupIndex]
                    // This bit test on a 64-bit group of eight metadata bytes decides whether its
                    // slots are scanned at all; groups before `lastGroup` scan 8 slots, the group
                    // at `lastGroup` scans 7, and the method returns after any group with fewer
                    // than 8.
                    if ((group.inv() shl 7 and group and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                        val slotCount = 8 - (groupIndex - lastGroup).inv().ushr(31)
                        for (slot in 0 until slotCount) {
                            // Only slots whose metadata byte is below 128 are visited; each
                            // visited key and its node list go to every root child.
                            if ((group and 255L) < 128L) {
                                val entryIndex = (groupIndex shl 3) + slot
                                val id = keys[entryIndex]
                                val hits = entries[entryIndex] as ItemList?
                                val children = root.children
                                val childCount = children.size
                                if (childCount > 0) {
                                    val items = children.content
                                    var childIndex = 0
                                    do {
                                        (items[childIndex] as HitNode).removeInvalidPointerIdsAndChanges(id, hits!!)
                                    } while (++childIndex < childCount)
                                }
                            }
                            group = group shr 8
                        }
                        if (slotCount != 8) {
                            return
                        }
                    }
                    if (groupIndex == lastGroup) {
                        return
                    }
                    groupIndex++
                }
            }
        }
    }
    override fun getPaddingStart(): Int {
        return (tertiary as ExtendedFloatingActionButton).H0
    }
    /**
     * The screenshot helper is released first, whether or not the chat can still be opened.
     */
    open override fun onExtraScreenshotCaptured(uri: Uri?) {
        e_2.w("IBG-BR", "ExtraScreenshot Captured Uri: $uri")
        (secondary as ScreenshotHelper).release()
        val contextRef = primary as WeakReference<*>?
        if (contextRef != null) {
            val context = contextRef.get() as Context?
            if (context != null) {
                // When the context is still alive, `uri` must be non-null, and its path and last
                // segment become the offline attachment sent to the chat.
                val chatNumber = tertiary as String?
                val attachment = Attachment()
                attachment.state = "offline"
                attachment.type = "extra_image"
                attachment.localPath = uri!!.path
                attachment.name = uri.lastPathSegment
                startChatActivity(context, chatNumber, attachment)
            }
        }
    }
    override fun getPaddingEnd(): Int {
        return (tertiary as ExtendedFloatingActionButton).G0
    }
    /**
     * All three checks must pass: the provider is enabled, the stored preference
     * "FRAGMENT_SPANS_ENABLED" is true (false when preferences are missing), and the feature flag
     * "FRAGMENT_SPANS_SDK_ENABLED" reads true.
     */
    open fun isFragmentSpansEnabled(): Boolean {
        val provider = primary as ApmConfigurationProvider
        if (provider.isEnabled()) {
            val preferences = provider.preferences
            if (preferences?.getBoolean("FRAGMENT_SPANS_ENABLED", false) ?: false) {
                if (provider.featureFlags.readFlag("FRAGMENT_SPANS_SDK_ENABLED") as Boolean) {
                    return true
                }
            }
        }
        return false
    }
    /**
     * Runs the main pass over every root child, then the final pass, then cleans up hits; it
     * returns true if any child reported dispatch in either pass and false at once when
     * `buildCache` declines the event.
     */
    open fun processPointerInput(event: InternalEvent, isInBounds: Boolean): Boolean {
        val root = secondary as NodeParent
        if (root.buildCache(event.changes as ChangeMap?, primary as LayoutCoords?, event, isInBounds)) {
            val children = root.children
            val childCount = children.size
            var mainDispatched: Int
            if (childCount > 0) {
                val items = children.content
                var index = 0
                mainDispatched = 0
                do {
                    // The child's dispatch is called before the flag is checked, so every child
                    // gets the pass even after an earlier one has already reported true.
                    mainDispatched = if (!(items[index] as HitNode).dispatchMainEventPass(event.changes, primary as LayoutCoords, event, isInBounds) && mainDispatched == 0) 0 else 1
                    index++
                } while (index < childCount)
            } else {
                mainDispatched = 0
            }
            val finalCount = children.size
            var finalDispatched: Int
            if (finalCount > 0) {
                val items = children.content
                var index = 0
                finalDispatched = 0
                do {
                    finalDispatched = if (!(items[index] as HitNode).dispatchFinalEventPass(event) && finalDispatched == 0) 0 else 1
                    index++
                } while (index < finalCount)
            } else {
                finalDispatched = 0
            }
            root.cleanUpHits(event)
            if (finalDispatched != 0 || mainDispatched != 0) {
                return true
            }
        }
        return false
    }
    /**
     * While the interop filter is active, a consumed change cancels it: a dispatch in progress
     * gets a cancel motion event, and the state becomes NotDispatching. Otherwise the event is
     * forwarded, and if the filter takes it, all changes are consumed.
     */
    open fun updateFocusTargets(event: PointerEvent) {
        val changes = event.changes as List<*>
        val size = changes.size
        var consumeIndex = 0
        var index = 0
        val filter = tertiary as InteropFilter
        while (index < size) {
            if ((changes[index] as PointerChange).isConsumed) {
                if ((secondary as DispatchState?) == DispatchState.Dispatching) {
                    val coords = primary as LayoutCoords?
                    if (coords == null) {
                        // `primary` must hold the layout coordinates before any dispatch, because
                        // the event is moved into root space with `localToRoot(Offset.Zero)`.
                        throw IllegalStateException("layoutCoordinates not set")
                    }
                    MotionEvents.dispatchAsMotionEvent(event, coords.localToRoot(Offset.Zero), CancelHandler(filter, 0), true)
                }
                secondary = DispatchState.NotDispatching
                return
            }
            index++
        }
        val coords = primary as LayoutCoords?
        if (coords == null) {
            throw IllegalStateException("layoutCoordinates not set")
        }
        MotionEvents.dispatchAsMotionEvent(event, coords.localToRoot(Offset.Zero), InteropAction(19, this, filter), false)
        // The state is read after the dispatch because `InteropAction` can change `secondary`
        // while the event is being delivered.
        if ((secondary as DispatchState?) == DispatchState.Dispatching) {
            val changeCount = changes.size
            while (consumeIndex < changeCount) {
                (changes[consumeIndex] as PointerChange).consume()
                consumeIndex++
            }
            val internalEvent = event.internalPointerEvent
            if (internalEvent != null) {
                // Movement consumption is suppressed unless the filter disallows interception.
                internalEvent.suppressMovementConsumption = !filter.disallowIntercept
            }
        }
    }
    /**
     * On the first failure the fallback image is loaded and the view is left as is; once a
     * fallback exists, a further failure shows the view if it is hidden.
     */
    open override fun onBitmapFailedToLoad() {
        val loader = tertiary as AvatarLoader
        if (!loader.hasFallback) {
            loader.loadFallback()
            return
        }
        val view = secondary as View
        if (view.visibility != 0) {
            view.visibility = 0
        }
    }
    /**
     * The view update is posted to the main thread, so this callback may arrive on any thread.
     */
    open override fun onBitmapReady(bitmap: Bitmap?) {
        val view = secondary as View?
        val imageView = primary as CircularImageView?
        MainThread.post(UiTask(this, imageView, bitmap, view, 9))
    }
    /**
     * A finished task drops its key from the pending timeouts under that map's lock, then cancels
     * its timeout without interrupting a running timeout task.
     */
    open override fun onComplete(task: PendingTask<Any?>) {
        val timeouts = primary as TaskTimeouts
        val key = secondary as String?
        val future = tertiary as ScheduledFuture<*>
        synchronized(timeouts.pending) { timeouts.pending.remove(key) }
        future.cancel(false)
    }
    /**
     * On failure, every capture callback still waiting in `primary` is removed from the camera
     * info in `secondary`, and the list is cleared; success only resets `e`.
     */
    open override fun onFailure(e: Throwable) {
        (tertiary as androidx.camera.view.a_2).e = null
        val pending = primary as ArrayList<*>
        if (!pending.isEmpty()) {
            val size = pending.size
            var index = 0
            while (index < size) {
                val item = pending[index]
                index++
                val callback = item as androidx.camera.core.impl.CameraCaptureCallback
                (secondary as androidx.camera.core.impl.CameraInfoInternal).removeSessionCaptureCallback(callback)
            }
            pending.clear()
        }
    }
    open override fun onSuccess(o: Any?) {
        (tertiary as androidx.camera.view.a_2).e = null
    }
    /**
     * Pending events are cleared while holding the listener's lock, and then the listener is
     * removed from the global set, so it gets no further lifecycle callbacks.
     */
    open fun clearListeners() {
        val listener = secondary as FragmentEventListener
        synchronized(listener) { (listener.pendingEvents as HashMap<*, *>).clear() }
        val registered = secondary as FragmentEventListener
        LifecycleListeners.listeners.remove(registered)
    }
    @Throws(IOException::class)
    open fun performGetRequest(): HttpResponse {
        // Must run off the main thread; the assertion fails otherwise.
        ThreadChecks.assertBackgroundThread()
        var body: String? = null
        var stream: InputStream? = null
        var connection: HttpsURLConnection? = null
        try {
            // The query string comes from `primary` and `secondary`, and headers come from
            // `tertiary` as filled by `putRequestHeader`.
            val url = buildQueryUrl(primary as String, secondary as HashMap<String, String?>)
            val logMessage = "GET Request URL: $url"
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", logMessage, null)
            }
            connection = URL(url).openConnection() as HttpsURLConnection
            // The read and connect timeouts are both 10000 ms, so a stalled server ends the call
            // with an IOException.
            connection.readTimeout = 10000
            connection.connectTimeout = 10000
            connection.requestMethod = "GET"
            for (entry in (tertiary as HashMap<*, *>).entries) {
                connection.addRequestProperty(entry.key as String?, entry.value as String?)
            }
            connection.connect()
            val responseCode = connection.responseCode
            // For error statuses `HttpURLConnection.getInputStream` throws, so that IOException
            // reaches the caller after the finally block instead of an `HttpResponse`.
            stream = connection.inputStream
            if (stream != null) {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                val buffer = CharArray(8192)
                val builder = StringBuilder()
                while (true) {
                    // The body is decoded as UTF-8 and copied in chunks of up to 8192 chars until
                    // the reader returns -1; a null stream leaves the body null.
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    builder.append(buffer, 0, read)
                }
                body = builder.toString()
            }
            return HttpResponse(responseCode, body)
        } finally {
            // The stream is closed and the connection dropped on success and on failure alike.
            stream?.close()
            connection?.disconnect()
        }
    }
    open fun getTraceConfig(): DrawCanvas? {
        return (tertiary as CanvasScope).drawParams.canvas
    }
    open fun getElapsedTime(): Long {
        // Reports the position of the input created by the last `probeExtractors` call, or -1
        // before the first one.
        val input = tertiary as StreamInput?
        return if (input != null) input.position else -1L
    }
    open fun getTraceTimestamp(): Long {
        return (tertiary as CanvasScope).drawParams.size.packedValue
    }
    override fun toString(): String {
        // Only kind 7 has a custom form: each present field is added, so an intent with action "a"
        // and type "text/plain" but no data prints "NavDeepLinkRequest{ action=a
        // mimetype=text/plain }".
        if (kind == 7) {
            val builder = StringBuilder("NavDeepLinkRequest{")
            val uri = primary as Uri?
            if (uri != null) {
                builder.append(" uri=")
                builder.append(uri.toString())
            }
            val action = secondary as String?
            if (action != null) {
                builder.append(" action=")
                builder.append(action)
            }
            val mimeType = tertiary as String?
            if (mimeType != null) {
                builder.append(" mimetype=")
                builder.append(mimeType)
            }
            return builder.append(" }").toString()
        }
        return super.toString()
    }
    @Throws(IOException::class)
    open fun hasNextNonEmptyLine(): Boolean {
        if ((tertiary as String?) == null) {
            val pendingLines = secondary as ArrayDeque<*>
            // Queued lines from `secondary` come first and are handed out as they are, without
            // trimming or skipping empty ones.
            if (!pendingLines.isEmpty()) {
                val line = pendingLines.poll()
                tertiary = line
                return true
            }
            var trimmed: String
            do {
                val line = (primary as BufferedReader).readLine()
                tertiary = line
                if (line == null) {
                    return false
                }
                // Lines read from the reader are trimmed of characters up to a space, and blank
                // ones are skipped: reading "  " then " a " buffers "a". End of input leaves
                // `tertiary` null and returns false.
                trimmed = line.trim { it <= ' ' }
                tertiary = trimmed
            } while (trimmed.isEmpty())
        }
        return true
    }
    open override fun getLayoutParams(): ViewGroup.LayoutParams {
        val button = tertiary as ExtendedFloatingActionButton
        // A zero width or height from the button becomes -2, and any other value is passed through
        // unchanged.
        val width = button.N0.let { if (it == 0) -2 else it }
        val height = button.O0.let { if (it != 0) it else -2 }
        return ViewGroup.LayoutParams(width, height)
    }
    open fun putRequestHeader(name: String?, value: String?) {
        (tertiary as HashMap<String?, String?>)[name] = value
    }
    open fun probeExtractors(
        reader: DataReader,
        uri: Uri,
        responseHeaders: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: OutputSink
    ) {
        // A new input is made on every call, so `getElapsedTime` follows the latest one even when
        // an extractor was already chosen.
        val input = StreamInput(reader, position, length)
        tertiary = input
        // Once an extractor is chosen, later calls return without sniffing or calling `init`
        // again.
        if ((secondary as StreamExtractor?) != null) {
            return
        }
        val extractors = (primary as ExtractorFactory).createExtractors(uri, responseHeaders)
        val count = extractors.size
        SeqSupport.checkNonnegative(count, "expectedSize")
        val failures = SeqBuilder(count)
        // A single candidate is used without sniffing; otherwise each one sniffs in order and the
        // first match wins.
        if (extractors.size != 1) {
            var index = 0
            while (index < count) {
                val extractor = extractors[index]
                try {
                    if (extractor.sniff(input)) {
                        secondary = extractor
                        break
                    }
                    // Reasons from extractors that do not match are collected for the error built
                    // below.
                    failures.addAll(extractor.getSniffFailureDetails())
                } catch (e: EOFException) {
                    // the stream ended before this extractor recognized it
                } finally {
                    // A sniff may only peek, so the read position must still equal `position`
                    // unless an extractor was chosen; the peek is then reset for the next
                    // candidate.
                    StateChecks.checkState((secondary as StreamExtractor?) != null || input.position == position)
                    input.resetPeekPosition()
                }
                index++
            }
            if ((secondary as StreamExtractor?) == null) {
                // Names every candidate in order: with no extractors at all, the message reads
                // "None of the available extractors () could read the stream."
                val message = "None of the available extractors (" +
                        ListJoiner(", ").join(SeqSupport.transform(ImmutableSeq.copyOfArray(extractors), NameFunction(26))) +
                        ") could read the stream."
                Objects.requireNonNull(uri)
                val sniffFailures = failures.build()
                val error = StreamFormatException(message, null, false, 1)
                ImmutableSeq.copyOf(sniffFailures)
                throw error
            }
        } else {
            secondary = extractors[0]
        }
        (secondary as StreamExtractor).init(output)
    }
    @Throws(IOException::class)
    open fun nextLine(): String {
        // Throws `NoSuchElementException` at end of input, and otherwise hands over the buffered
        // line and clears it, so the next call reads fresh input.
        if (!hasNextNonEmptyLine()) {
            throw NoSuchElementException()
        }
        val line = tertiary as String?
        tertiary = null
        return line!!
    }

    companion object {
        @JvmField
        var sharedInstance: TaskDispatcher? = null

        @JvmStatic
        fun startChatActivity(context: Context?, chatNumber: String?, attachment: Attachment?) {
            val intent = Intent(context, ChatActivity::class.java)
            intent.putExtra("chat_process", 164)
            intent.putExtra("chat_number", chatNumber)
            intent.putExtra("attachment", attachment)
            intent.addFlags(65536)
            intent.addFlags(268435456)
            context!!.startActivity(intent)
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun buildQueryUrl(baseUrl: String, params: HashMap<String, String?>): String {
            val builder = StringBuilder()
            val iterator = params.entries.iterator()
            if (!iterator.hasNext()) {
                return baseUrl
            }
            val entry = iterator.next()
            builder.append(entry.key)
            builder.append("=")
            builder.append(if (entry.value != null) URLEncoder.encode(entry.value, "UTF-8") else "")
            while (iterator.hasNext()) {
                val nextEntry = iterator.next()
                builder.append("&")
                builder.append(nextEntry.key)
                builder.append("=")
                builder.append(if (nextEntry.value != null) URLEncoder.encode(nextEntry.value, "UTF-8") else "")
            }
            val query = builder.toString()
            if (query.isEmpty()) {
                return baseUrl
            }
            if (baseUrl.contains("?")) {
                return baseUrl + (if (!baseUrl.endsWith("&")) "&".plus(query) else query)
            }
            return baseUrl + "?" + query
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 15 prepares the codec set used by `removeMediaCodec`; every other kind gets the
        // launch handler, state holder and configuration provider that `trimAppLaunches` and
        // `queryAppLaunches` use.
        when (kind) {
            15 -> {
                val updater = LoudnessUpdater.DEFAULT
                primary = HashSet<Any?>()
                secondary = updater
            }
            else -> {
                // The handler is created under the service locator's class lock, so instances
                // built at the same time share one stored handler.
                val handler = synchronized(ServiceLocator::class.java) {
                    if (ServiceLocator.appLaunchesHandler == null) {
                        val created = AppLaunchesDbHandler()
                        created.databaseManager = ServiceLocator.getDatabaseManager()
                        created.logger = ServiceLocator.createRequestHelper()
                        ServiceLocator.appLaunchesHandler = created
                    }
                    ServiceLocator.appLaunchesHandler
                }
                primary = handler
                secondary = ServiceLocator.getStateHolder()
                tertiary = ServiceLocator.getConfigurationProvider()
            }
        }
    }
}
