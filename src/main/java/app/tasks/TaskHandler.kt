/*
 * Holds one object in target and, according to an integer kind, acts as whichever callback,
 * listener, parser or encoder that object needs. Each constructor picks the kind and fills target,
 * and each interface method casts target to the type its role expects, so a handler only works
 * where its kind's role applies. Some methods branch on kind: accept, onSuccess, the upload
 * callbacks, execute and onLogin. The others rely only on target's type. A few roles share state:
 * the latch that success, failure and cancel listeners all count down, and the state holder that
 * updateState swaps atomically and getCurrentState reads. The companion object reads and writes
 * UI-loading metric rows and their per-stage durations through cursors and a database wrapper.
 */
package app.tasks

import app.callbacks2.CallbackAdapter
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import androidx.camera.core.impl.J_2
import androidx.camera.core.impl.a0_2
import androidx.camera.core.impl.b0_2
import androidx.camera.core.impl.f0_2
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import apm.UiLoadingMetric
import app.util2.CoreSettings
import info.AppInfo
import callbacks.EventHandler
import java.lang.AutoCloseable as CloseableProxy
import camera.ConfigProvider
import cameraconfig.ConfigWrapper
import chat.Attachment
import chat.ChatMessage
import chat.MessageState
import chat.attachments
import chat.chatId
import chat.messageState
import chat.state
import chats.ChatCache
import chats.messages
import chatsettings.ChatSettings
import com.instabug.library.model.State
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.torlarel.app.fragment.LoadingAction
import com.torlarel.app.fragment.LoyaltyCardFragment as LoadingFragment
import com.torlarel.app.fragment.LoadingJob
import com.torlarel.app.fragment.LoginSheetListener
import com.torlarel.app.model.StatesData
import coroutines.CoroutineLauncher as Launcher
import androidx.media3.common.text.Cue
import androidx.media3.common.text.Cue.Builder as CueBuilder
import curves.CurveSegment
import com.instabug.library.internal.storage.cache.db.SQLiteDatabaseWrapper as DatabaseWrapper
import storage.Database
import delegate.PanelState
import delegate.WindowDelegate
import app.core2.Dialogs
import com.bumptech.glide.load.Options as EncodeOptions
import encoding.Encoder
import functions.EventConsumer as EventListener
import flow.StateFlows
import flow.StateHolder
import com.google.common.util.concurrent.FutureCallback
import http.CallAdapter
import http.CallFuture
import http.CallHandle
import http.HttpCall
import http.HttpResponse
import http.ResponseCallback
import images.BitmapCallback
import jobs.SyncJob
import java.lang.Runnable as BackgroundTask
import loaders.ResultLoader
import apm.logging.ApmLogger as Logger
import accessibility.NodeInfo
import accessibility.NodeProvider
import accessibility.NodeProviderApi26
import accessibility.NodeProviderLegacy
import measurement.MeasurementComponent
import measurement.MeasurementService
import androidx.media3.common.util.Assertions as Checks
import androidx.media3.common.util.Util as MediaUtil
import mediautil.Output
import androidx.media3.common.util.ParsableByteArray as ParsableBuffer
import pager.PagerController as PagerAccessibility
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import reporting.StateBuilder
import reporting.StateListener
import requestcallbacks.RequestCallback
import requestcallbacks.ResponseHandler
import app.network.NetworkRequestBuilder as RequestBuilder
import com.instabug.library.networkv2.request.RequestParameter
import requests.TypeHolder
import apm.locator.ServiceLocator
import state.ActiveState
import state.DoneState
import state.EmptyState
import state.StageState
import state.StartedState
import session.StateCache
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleParser.OutputOptions
import subtitle.SubtitleParser
import support.Strings
import surveys.SurveysService
import sync.SyncClock
import com.google.android.gms.tasks.OnCanceledListener as CanceledListener
import com.google.android.gms.tasks.SuccessContinuation as Continuation
import com.google.android.gms.tasks.OnFailureListener as FailureListener
import com.google.android.gms.tasks.OnSuccessListener as SuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks as TaskResults
import threading.BackgroundExecutor
import ui.LogText
import androidx.appcompat.view.menu.MenuPresenter.Callback as MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import uploads.UploadCallback
import views.ImageHolder
import com.google.android.gms.common.wrappers.Wrappers
import webvtt.CueInfoBuilder
import webvtt.CueParser
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.CountDownLatch
import kotlin.NoWhenBranchMatchedException

/**
 * One instance plays one role at a time, set by its constructor. A method for another role still
 * compiles, but its cast of target fails at run time, so pass each handler only where its kind's
 * role is expected.
 */
class TaskHandler :
    ConfigProvider,
    FutureCallback<Any?>,
    SuccessListener<Any?>,
    FailureListener,
    CanceledListener,
    EventListener,
    SubtitleParser,
    CallAdapter,
    TypeHolder,
    Continuation<Any?, Void>,
    BackgroundTask,
    LoadingAction,
    ResponseCallback,
    BitmapCallback,
    MenuCallback,
    Encoder,
    NodeProvider,
    UploadCallback,
    LoginSheetListener {

    /**
     * Fixed at construction. Only accept, onSuccess, onUploadFailed, onUploadSucceeded, execute
     * and onLogin branch on it.
     */
    @JvmField
    val kind: Int

    /**
     * The one object each role works on, such as a latch, byte buffer, state holder, adapter,
     * fragment or nested callback. It is public and mutable so that constructors which leave it
     * null can have it assigned later.
     */
    @JvmField
    var target: Any? = null

    /** The surface sync group of a player view's surface, as DispatchRunnable kind 12 makes it. */
    @JvmField
    var syncGroup: android.window.SurfaceSyncGroup? = null

    /**
     * Leaves target null, so the caller must assign it before calling any method that casts it.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Always kind 13, with the loader as target.
     */
    constructor(loader: ResultLoader, first: Int, second: Int) {
        kind = 13
        this.target = loader
    }

    /**
     * The general form: any kind paired with whatever target that kind's methods cast to.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 4 with the database as target, which the database getter below returns unchanged.
     */
    constructor(database: Database, settings: CoreSettings) {
        kind = 4
        this.target = database
    }

    /** The user-attributes sync's store (kind 4). */
    val database: Any?
        get() = target

    /**
     * Kind 2 keeps only the component's service, which isPlayStoreCompatible casts target back to.
     */
    constructor(component: MeasurementComponent) {
        kind = 2
        target = component.service
    }

    /**
     * Kind 3 holds the app's manifest meta-data bundle for getSessionsEnabled.
     */
    constructor(context: Context) {
        kind = 3
        val metaData =
            context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        // metaData is null when the manifest declares no meta-data. Bundle.EMPTY then makes
        // getSessionsEnabled return null instead of failing on a null cast.
        target = metaData ?: Bundle.EMPTY
    }

    /**
     * Kind 15 builds one row of CurveSegments per interval between consecutive times. count is
     * times.size - 1, so modes needs at least count entries and points needs count + 1 rows.
     */
    constructor(modes: IntArray, times: FloatArray, points: Array<FloatArray>) {
        kind = 15
        val count = times.size - 1
        val segments = arrayOfNulls<Array<CurveSegment?>>(count)
        // lastMode remembers the last arc direction (1 or 2) so that type 3 can flip it. mode
        // lives outside the loop, so a type value other than 0 to 5 reuses the previous interval's
        // mode. Type 0 maps to 3, and types 4 and 5 map to themselves.
        var lastMode = 1
        var mode = 1
        for (i in 0 until count) {
            val type = modes[i]
            var candidate = 3
            if (type != 0) {
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            candidate = 4
                            if (type != 4) {
                                candidate = 5
                                if (type == 5) {
                                    mode = candidate
                                }
                            } else {
                                mode = candidate
                            }
                        } else {
                            // Type 3 alternates between the two arc directions
                            lastMode = if (lastMode != 1) 1 else 2
                            mode = lastMode
                        }
                    } else {
                        // Types 1 and 2 also set lastMode, so a following type 3 takes the
                        // opposite direction. For example, modes [1, 3, 3] give modes 1, 2, 1.
                        lastMode = 2
                        mode = lastMode
                    }
                } else {
                    lastMode = 1
                    mode = lastMode
                }
            } else {
                mode = candidate
            }
            val row = points[i]
            // Rounds half the row length up. A row of 4 floats gives 2 segments, and a row of 5
            // gives 3.
            val size = row.size % 2 + row.size / 2
            val rowSegments = arrayOfNulls<CurveSegment>(size)
            for (j in 0 until size) {
                val index = j * 2
                // Segment j of interval i spans times[i] to times[i + 1]. It runs from the
                // coordinate pair at indices 2j and 2j + 1 of row i to the same pair in row i + 1.
                rowSegments[j] = CurveSegment(
                    mode, times[i], times[i + 1], points[i][index], points[i][index + 1], points[i + 1][index], points[i + 1][index + 1]
                )
            }
            segments[i] = rowSegments
        }
        // target ends up as an array of rows, one row per interval, indexed by interval.
        this.target = segments
    }

    /**
     * Picks target from the kind alone.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // This latch is opened by whichever of onSuccess, onFailure or onCanceled fires
            // first; later calls are no-ops.
            5 -> target = CountDownLatch(1)
            // Kind 7 gets its target from ServiceLocator.createRequestHelper().
            7 -> target = ServiceLocator.createRequestHelper()
            // Kind 8 keeps one reusable buffer. parseWebvttCues resets it on every call, so calls
            // must not overlap.
            8 -> target = ParsableBuffer()
            // Access order is true, so iteration runs from least to most recently accessed entry.
            14 -> target = LinkedHashMap<Any?, Any?>(0, 0.75f, true)
            // Picks the provider class by API level. Both are given this handler, whose
            // NodeProvider methods below expose no virtual children.
            22 -> target = if (Build.VERSION.SDK_INT >= 26) {
                NodeProviderApi26(this)
            } else {
                NodeProviderLegacy(this)
            }
            // Starts at EmptyState, which updateState treats as freely replaceable.
            27 -> target = StateFlows.create(EmptyState.instance)
            // Kind 29 owns the network manager that fetchFirstSeen sends through.
            29 -> target = NetworkManager()
            else -> target = b0_2.f()
        }
    }

    /**
     * Returns null for every virtual view id.
     */
    override fun getFragmentAt(virtualViewId: Int): NodeInfo? {
        return null
    }

    override fun findFocusedNode(focus: Int): NodeInfo? {
        return null
    }

    /**
     * Handles no action, so it always reports false.
     */
    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    /**
     * Does no work itself. It only hands a kind-6 SyncJob wrapping this handler to
     * BackgroundExecutor.
     */
    override fun run() {
        val performBgTaskSync = SyncJob(this, 6)
        BackgroundExecutor.execute(performBgTaskSync)
    }

    /**
     * Kind holding a WindowDelegate. The method finds the panel owning the closed menu, using the
     * root menu when a submenu closed, and closes that panel.
     */
    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        var closedMenu = menu
        val rootMenu = menu.getRootMenu()

        val isSubMenu = rootMenu !== menu
        if (isSubMenu) {
            closedMenu = rootMenu
        }
        val delegate = target as WindowDelegate

        val panels: Array<PanelState?>? = delegate.panels
        // A null panels array gives length 0, so the loop and its !! never run.
        val length = panels?.size ?: 0
        var panel: PanelState? = null
        var i = 0
        while (i < length) {
            val candidate = panels!![i]
            if (candidate != null && candidate.menu === closedMenu) {
                panel = candidate
                break
            }
            i++
        }

        if (panel != null) {
            // For a submenu, the panel is reported closed with the root menu and is always closed
            // fully (true), whatever allMenusAreClosing says. A top-level menu passes the flag
            // through. If no panel matches, nothing happens.
            if (isSubMenu) {
                delegate.callOnPanelClosed(panel.featureId, panel, rootMenu)
                delegate.closePanel(panel, true)
            } else {
                delegate.closePanel(panel, allMenusAreClosing)
            }
        }
    }

    /**
     * Only a root menu is reported to the window callback, using feature id 108. It is skipped
     * without an action bar, with a null callback, or once the delegate is destroyed. The method
     * returns true in every case.
     */
    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        if (menu === menu.getRootMenu()) {
            val delegate = target as WindowDelegate
            if (delegate.hasActionBar) {
                val callback = delegate.window.callback
                if (callback != null && !delegate.destroyed) {
                    callback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    /**
     * Kind 12 expects a ChatMessage and only logs. Every other kind expects a Throwable, logs it
     * and forwards it to the UploadCallback in target.
     */
    override fun onUploadFailed(result: Any?) {
        when (this.kind) {
            12 -> {
                val message = result as ChatMessage
                com.bumptech.glide.e_2.r("IBG-BR", "Something went wrong while uploading message attachments")
            }
            else -> {
                val error = result as Throwable
                Strings.appendMessage(error, StringBuilder("uploading bug logs got error: "), error, 0)
                com.bumptech.glide.e_2.s("IBG-BR", "uploading bug logs got error", error)
                (target as UploadCallback).onUploadFailed(error)
            }
        }
    }

    /**
     * Acts only on a successful raw response. The empty filter string shows every entry, then the
     * states are appended with "Clear" as the last item.
     */
    override fun onResponse(call: CallHandle, response: HttpResponse) {
        if (response.raw().isSuccessful) {
            val adapter = target as ArrayAdapter<String>
            adapter.filter.filter("")
            adapter.addAll((response.body() as StatesData).statesList)
            adapter.add("Clear")
            adapter.notifyDataSetChanged()
        }
    }

    override fun onFailure(call: CallHandle, error: Throwable) {
    }

    /**
     * A null bitmap or an image holder with no view is ignored.
     */
    override fun onBitmapLoaded(bitmap: Bitmap?) {
        if (bitmap != null) {
            val imageView = (target as ImageHolder).imageView
            if (imageView != null) {
                imageView.setImageBitmap(bitmap)
            }
        }
    }

    /**
     * The fragment must be attached because requireContext throws otherwise. The dialog is forced
     * non-null and is passed with the fragment to a LoadingJob launched in the fragment's
     * lifecycleScope, which cancels the job when the lifecycle is destroyed.
     */
    override fun showLoadingDialog() {
        val fragment = target as LoadingFragment
        val dialog: Dialog = Dialogs.createLoaderDialog(fragment.requireContext(), true)!!
        Launcher.launch(
            fragment.lifecycleScope,
            null,
            null,
            LoadingJob(
                fragment,
                dialog,
                null,
            ),
            3
        )
    }

    /** Kind 19: the loyalty card screen's sign-out sheet; confirming unlinks the card, dismissing only closes it. */
    override fun onLogin() {
        // Kind 4: a car-wash package change confirmed (ActionClickListener kind 1) subscribes to that package.
        if (kind == 4) return (target as app.carwash2.CarWashFragment2).startPurchase()
        // Any kind other than 4 confirms through a kind-19 CallbackDispatcher around the same
        // target.
        app.dispatch3.CallbackDispatcher(target, 19).onConfirmed()
    }

    override fun onDismiss() {
    }

    /**
     * target must already be a Type and is returned unchanged.
     */
    override fun getType(): Type {
        return target as Type
    }

    /**
     * The next index comes from the view passed in, but the pager held by target is the one
     * scrolled, smoothly. For example, currentItem 2 moves to 3. The method returns true even when
     * user input is disabled and nothing moves.
     */
    override fun advancePage(view: View): Boolean {
        val nextItem = (view as ViewPager2).currentItem + 1
        val viewPager = (target as PagerAccessibility).pager as ViewPager2
        if (viewPager.isUserInputEnabled) {
            viewPager.setCurrentItem(nextItem, true)
        }
        return true
    }

    fun getCurrentState(): StageState {
        // Reads the kind-27 holder without changing it. The value is whatever updateState last
        // swapped in.
        return (target as StateHolder).value as StageState
    }

    /**
     * Returns null when the key is absent, so a missing setting stays distinct from an explicit
     * false.
     */
    fun getSessionsEnabled(): Boolean? {
        val bundle: BaseBundle = target as Bundle
        if (bundle.containsKey("firebase_sessions_enabled")) {
            return bundle.getBoolean("firebase_sessions_enabled")
        }
        return null
    }

    /**
     * Kind 2. It returns false when no PackageManager is available or when the package lookup
     * throws, for example when the store package is not installed. The logger is checked as
     * initialized before each warning.
     */
    fun isPlayStoreCompatible(): Boolean {
        val service = target as MeasurementService
        val versionCode = try {
            val packageManager = Wrappers.packageManager(service.context)
            if (packageManager == null) {
                val logger = service.logger
                MeasurementService.checkInitialized(logger)
                logger.warning.log("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            }
            packageManager.getPackageInfo("com.android.vending", 128).versionCode
        } catch (e: Exception) {
            val logger = service.logger
            MeasurementService.checkInitialized(logger)
            logger.warning.logError(
                e,
                "Failed to retrieve Play Store version for Install Referrer"
            )
            return false
        }

        // Minimum Play Store version accepted by the install referrer check
        val minimumVersion = 80837300
        // For example, a version code of 80837299 yields false and 80837300 yields true.
        return versionCode >= minimumVersion
    }

    fun execute() {
        // Kind 7 deletes every row of apm_ui_loading when a database manager exists. A failed
        // statement is logged through target rather than thrown. Any other kind requests country
        // information from /resolve_ip.
        when (kind) {
            7 -> {
                val manager = ServiceLocator.getDatabaseManager()
                if (manager != null) {
                    val database = manager.openDatabase()
                    try {
                        database.execSQL("DELETE FROM apm_ui_loading")
                    } catch (e: Exception) {
                        (target as Logger).logException("DB execution a sql failed: " + e.message, e)
                    } finally {
                        synchronized(database) {}
                    }
                }
            }
            else -> {
                val service = SurveysService.getInstance()
                // The result comes back through a kind-9 RequestCallback around this handler,
                // wrapped again in a kind-11 CallbackAdapter.
                val callback = RequestCallback(this, 9)
                com.bumptech.glide.e_2.q("IBG-Surveys", "Resolving the IP to get country information")
                val builder = RequestBuilder()
                builder.method = "GET"
                builder.url = "/resolve_ip"
                val request = builder.build()
                val adapter = CallbackAdapter(callback, 11)
                // Sent at once on a background thread: the library's doRequest waits for its own online state, which only its
                // own build sets up.
                app.executor.ExecutorHelper.execute { (service.networkManager as NetworkManager).doRequestOnSameThread(1, request, true, adapter) }
            }
        }
    }

    /**
     * target must be the kind-29 NetworkManager. The method returns at once, and the GET on
     * /first_seen, tagged with the app version, reports to the handler later through a kind-24
     * RequestCallback.
     */
    fun fetchFirstSeen(context: Context, handler: ResponseHandler) {
        com.bumptech.glide.e_2.q("IBG-Core", "fetch first_seen")
        val builder = RequestBuilder()
        builder.url = "/first_seen"
        builder.method = "GET"
        builder.addParameter(RequestParameter("app-version", AppInfo.getAppVersion(context)))
        val request = builder.build()
        com.bumptech.glide.e_2.q("IBG-Core", "First seen request started: $request")
        val callback = RequestCallback(handler, 24)
        // Sent at once on a background thread, as the surveys' country.
        app.executor.ExecutorHelper.execute { (target as NetworkManager).doRequestOnSameThread(1, request, true, callback) }
    }

    /**
     * result must be a list of tasks. The returned task completes once every task in it has
     * finished.
     */
    override fun then(result: Any?): Task<Void> {
        val list = result as List<Task<*>>
        return TaskResults.whenAll(list)
    }

    /**
     * This listener, onSuccess and onCanceled all count down the same one-count latch. A waiter is
     * released by any outcome but cannot tell which one; the exception itself is dropped.
     */
    override fun onFailure(e: Exception) {
        (target as CountDownLatch).countDown()
    }

    override fun onCanceled() {
        (target as CountDownLatch).countDown()
    }

    /**
     * Wraps f0_2.c applied to target, which holds b0_2.f() for kinds without their own target, in
     * a kind-1 ConfigWrapper.
     */
    fun getCameraConfig(): ConfigWrapper {
        return ConfigWrapper(f0_2.c(target as b0_2), 1)
    }

    override fun onStateRestored(virtualViewId: Int, info: NodeInfo?, key: String?, arguments: Bundle?) {}

    /**
     * Kind 1 discards the result. Any other kind counts down the latch.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            1 -> {
                val value = result as Void?
            }
            else -> {
                (target as CountDownLatch).countDown()
            }
        }
    }

    /**
     * Closes the AutoCloseable in target when the future fails.
     */
    override fun onFailure(error: Throwable) {
        (target as CloseableProxy).close()
    }

    /**
     * Kind 6 marks one of the builder's pending actions as done. It notifies the listener only
     * while the weak reference exists; its referent may already be cleared and is passed on as
     * null. It then clears the cached pending state. Other kinds forward the event unchanged.
     */
    override fun accept(event: Any?) {
        when (this.kind) {
            6 -> {
                val action = event as State.Action
                val builder = target as StateBuilder
                builder.pendingActions--
                val listenerRef: Reference<*>? = builder.listenerRef as WeakReference<*>?
                if (listenerRef != null) {
                    StateBuilder.notifyListener(builder, listenerRef.get() as StateListener?)
                }
                com.bumptech.glide.e_2.w("IBG-BR", "State Building finished action")
                StateCache.pendingState = null
            }
            else -> {
                (target as EventHandler).invoke(event)
            }
        }
    }

    /**
     * Reads a run of length-prefixed boxes, each with an 8-byte header of size and type. Only cue
     * boxes become cues, and every other box is skipped by size. A truncated header throws
     * IllegalArgumentException from checkArgument.
     */
    override fun parseWebvttCues(
        data: ByteArray,
        offset: Int,
        length: Int,
        options: OutputOptions,
        output: Output
    ) {
        val buffer = target as ParsableBuffer
        // The limit is set to offset + length so reading stops at the end of this slice rather
        // than the end of data.
        buffer.reset(data, offset + length)
        buffer.setPosition(offset)
        val cues = ArrayList<Cue>()
        while (buffer.bytesLeft() > 0) {
            Checks.checkArgument(
                buffer.bytesLeft() >= 8,
                "Incomplete Mp4Webvtt Top Level box header found."
            )
            val boxSize = buffer.readInt()
            // 'vttc' cue box
            if (buffer.readInt() == 1987343459) {
                // Child boxes are consumed until the cue box's byte budget runs out. For a 40-byte
                // cue box, 32 bytes remain; a 16-byte settings child leaves 16, and a 16-byte
                // payload child leaves 0.
                var remaining = boxSize - 8
                var text: CharSequence? = null
                var cueBuilder: CueBuilder? = null
                while (remaining > 0) {
                    Checks.checkArgument(
                        remaining >= 8,
                        "Incomplete vtt cue box header found."
                    )
                    val childSize = buffer.readInt()
                    val childType = buffer.readInt()
                    remaining -= 8
                    val payloadLength = childSize - 8
                    val sdkInt = MediaUtil.SDK_INT
                    // Decoded as UTF-8 before skipBytes advances past it, because the string is
                    // built from the current position.
                    val payload =
                        String(buffer.data, buffer.position, payloadLength, StandardCharsets.UTF_8)
                    buffer.skipBytes(payloadLength)
                    remaining -= payloadLength
                    if (childType == 1937011815) {
                        // 'sttg' settings box
                        val infoBuilder = CueInfoBuilder()
                        CueParser.parseSettings(payload, infoBuilder)
                        cueBuilder = infoBuilder.toCueBuilder()
                    } else if (childType == 1885436268) {
                        // 'payl' payload box
                        text = CueParser.parseText(
                            null,
                            payload.trim { it <= ' ' },
                            Collections.EMPTY_LIST
                        )
                    }
                }
                // A cue box without a payload child still yields a cue, with empty text.
                if (text == null) {
                    text = ""
                }
                val cue =
                    if (cueBuilder != null) {
                        cueBuilder.setText(text)
                        cueBuilder.build()
                    } else {
                        val cuePattern = CueParser.cuePattern
                        val infoBuilder = CueInfoBuilder()
                        infoBuilder.text = text
                        infoBuilder.toCueBuilder().build()
                    }
                cues.add(cue)
            } else {
                buffer.skipBytes(boxSize - 8)
            }
        }
        // All cues go out together. Both times are Long.MIN_VALUE + 1, the value media3 uses for
        // an unset time.
        output.accept(CuesWithTiming(cues, -9223372036854775807L, -9223372036854775807L))
    }

    fun updateState(newState: StageState) {
        // Retries until the swap succeeds; an active state only moves to a higher level
        while (true) {
            val stateHolder = target as StateHolder
            val current = stateHolder.value
            val currentState = current as StageState
            // Started or Empty accepts any new state, and Done is final. Active keeps the current
            // state unless the new level is higher: from level 2, a new level 1 or 2 is ignored
            // and level 3 replaces it.
            val next =
                if (currentState is StartedState || currentState == EmptyState.instance) {
                    newState
                } else if (currentState is ActiveState) {
                    if (newState.level <= currentState.level) currentState else newState
                } else if (currentState is DoneState) {
                    currentState
                } else {
                    // Any other StageState subtype makes this throw instead of updating.
                    throw NoWhenBranchMatchedException()
                }

            // Fails when another thread changed the value since it was read. The loop then
            // re-reads and recomputes. Keeping the current state still succeeds and ends the loop.
            if (stateHolder.compareAndSet(current, next)) {
                break
            }
        }
    }

    /**
     * Copies the stream into the file through a 64 KiB buffer borrowed from the pool. The input
     * stream is not closed here, so the caller still owns it. Returns true only when the copy and
     * close both succeed.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        val inputStream = data as InputStream
        val arrayPool = target as ArrayPool
        val buffer = arrayPool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var outputStream: OutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            while (true) {
                val read: Int = inputStream.read(buffer)
                if (read == -1) {
                    break
                }
                outputStream.write(buffer, 0, read)
            }
            // The explicit close lets a failed flush count as failure. The second close in finally
            // then does nothing harmful.
            outputStream.close()
            success = true
        } catch (e: IOException) {
            // An IOException only logs, and only when isLoggable allows this tag at the level
            // used, so the caller learns of failure through the false return.
            if (Log.isLoggable("StreamEncoder", 3)) Log.d(
                "StreamEncoder",
                "Failed to encode data onto the OutputStream",
                e
            )
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close()
                } catch (ignored: IOException) {
                }
            }
            // Runs on success and failure alike, so the borrowed buffer always goes back to the
            // pool.
            arrayPool.put(buffer)
        }
        return success
    }

    override fun getImplConfig(): a0_2 {
        throw NullPointerException()
    }

    override fun onUploadSucceeded(result: Any?) {
        when (this.kind) {
            // Kind 12 holds the ChatMessage whose attachments were uploaded. The message is taken
            // out of its cached chat, marked READY_TO_BE_SYNCED with every attachment "synced",
            // and added back. The chat is then re-cached and persisted, and the sync time is
            // recorded.
            12 -> {
                val uploaded = result as Boolean
                com.bumptech.glide.e_2.q("IBG-BR", "Message attachments uploaded successfully")
                val message = target as ChatMessage

                val chat = ChatCache.getChat(message.chatId)
                if (chat != null) {
                    chat.messages.remove(message)
                    message.messageState = MessageState.READY_TO_BE_SYNCED
                    for (i in 0 until message.attachments.size) {
                        (message.attachments[i] as Attachment).state = "synced"
                    }
                    com.bumptech.glide.e_2.w(
                        "IBG-BR",
                        "Caching sent message:$message"
                    )
                    chat.messages.add(message)
                    val cache = ChatCache.getCache()
                    if (cache != null) {
                        cache.put(chat.id, chat)
                    }
                    ChatCache.persist()
                    SyncClock.recordSyncTime(Calendar.getInstance(Locale.ENGLISH).time.time)
                    // ChatSettings.instance is created on first use so that setLastSyncTime always
                    // has an object to call.
                    if (ChatSettings.instance == null) {
                        ChatSettings.instance =
                            ChatSettings(10)
                    }
                    ChatSettings.instance.setLastSyncTime(
                        System.currentTimeMillis()
                    )
                } else {
                    com.bumptech.glide.e_2.r("IBG-BR", "Chat is null so can't remove message from it")
                }
            }
            else -> {
                // Other kinds log the response code and body, then report success to the
                // UploadCallback in target.
                val response = result as RequestResponse
                com.bumptech.glide.e_2.w(
                    "IBG-BR",
                    LogText.logResponseCode(
                        response,
                        StringBuilder("uploading bug logs succeeded, Response code: "),
                        "IBG-BR",
                        "uploading bug logs onNext, Response body: "
                    ).append(response.responseBody).toString()
                )
                val succeeded = true
                (target as UploadCallback).onUploadSucceeded(succeeded)
            }
        }
    }

    /**
     * Returns the future at once. enqueue runs the call asynchronously, and the kind-7
     * RequestCallback settles the future when the call finishes.
     */
    override fun toFlow(call: HttpCall): Any {
        val future = CallFuture(call)
        call.enqueue(RequestCallback(future, 7))
        return future
    }

    companion object {

        @JvmField
        var current: TaskHandler? = null

        /**
         * The handler is kind 0, so its target is b0_2.f(). A ScheduledAction of kind 0 holding
         * both the handler and the source is passed to source.g before the handler is returned.
         */
        @JvmStatic
        fun attach(source: J_2): TaskHandler {
            val handler = TaskHandler(0)
            source.g(ScheduledAction(0, handler, source))
            return handler
        }

        @JvmStatic
        fun readStages(cursor: Cursor): HashMap<String, Long>? {
            val stages = HashMap<String, Long>()
            while (cursor.moveToNext()) {
                stages[cursor.getString(cursor.getColumnIndex("stage"))] =
                    cursor.getLong(cursor.getColumnIndex("duration"))
            }
            if (stages.isEmpty()) {
                return null
            }
            return stages
        }

        @JvmStatic
        fun insertStages(database: DatabaseWrapper, stages: HashMap<String, Long>?, metricId: Long) {
            if (stages != null) {
                for ((key, value) in stages) {
                    val values = ContentValues()
                    values.put("ui_loading_metric_id", metricId)
                    values.put("stage", key)
                    values.put("duration", value)
                    database.insert("apm_ui_loading_stages", null, values)
                }
            }
        }

        @JvmStatic
        fun readMetric(cursor: Cursor): UiLoadingMetric? {
            if (cursor.moveToFirst()) {
                val metric = UiLoadingMetric()
                metric.id = cursor.getLong(cursor.getColumnIndex("id"))
                metric.durationMicro = cursor.getLong(cursor.getColumnIndex("duration_micro"))
                metric.startTimestamp = cursor.getLong(cursor.getColumnIndex("start_timestamp"))
                metric.type = cursor.getString(cursor.getColumnIndex("type"))
                return metric
            }
            return null
        }
    }
}
