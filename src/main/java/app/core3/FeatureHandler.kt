/*
 * Routes callbacks from many unrelated interfaces through one class whose behaviour is chosen by
 * the integer kind and whose target holds the object that kind works on. Each constructor fixes a
 * kind and builds or stores its target, and each method casts target to the type it expects, so
 * calling a method meant for another kind fails with a ClassCastException. The Int-only
 * constructor asks initialTarget for a fresh object, while the others store the object they are
 * given. handleResponse and handleError branch on kind 4, kind 8 and a feature-request details
 * default. The companion also keeps one shared instance.
 */
package app.core3

import android.app.Service
import android.content.ContentValues
import android.content.Context
import android.content.res.Resources
import android.media.AudioAttributes
import android.net.Uri
import android.os.SystemClock
import android.view.View
import androidx.camera.core.impl.L_2
import androidx.lifecycle.viewModelScope
import com.instabug.library.model.Attachment
import com.instabug.library.model.Attachment.Type as AttachmentType
import audio.AudioCompat32
import audio.AudioSettings
import com.google.zxing.Writer as BarcodeWriter
import com.google.zxing.BarcodeFormat as CodeFormat
import com.google.zxing.EncodeHintType
import com.instabug.library.internal.storage.cache.CacheManager
import caching.LinkedCache
import capture.UriCallback
import androidx.core.util.Preconditions as Guard
import com.google.android.material.appbar.AppBarLayout
import com.instabug.bug.internal.video.ScreenRecordingService
import videorecording.c
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.instabug.library.networkv2.RequestResponse
import com.torlarel.app.activity.MainActivity
import app.core2.ConfirmListener
import com.torlarel.app.fragment.RecoverAccountCallback
import com.torlarel.app.fragment.ResetPasswordCallback
import holders.FragmentHolder
import app.listing.ReloadListener
import com.torlarel.app.model.Feature
import com.torlarel.app.store.models.Place
import compat.AudioCompat29
import crashes.CrashReport
import crashes.CrashState
import delivery.UploadTask
import com.google.zxing.oned.EAN13Writer as Ean13Encoder
import errors.ErrorListener
import java.util.concurrent.Executor as SerialExecutor
import geometry.PackedOffset
import geometry.PackedSize
import app.util3.Logger2 as NonFatals
import helpers.SizePacker
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.WindowInsetsCompat as InsetsSnapshot
import items.ResolvedItem
import java.io.InputStream
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.EnumMap
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger
import kotlin.sequences.SequenceScope
import coroutines.CoroutineLauncher as CoroutineBuilders
import app.lazyinit.LazyValue
import loading.Loader
import loading.LoaderFactory
import loading.MultiLoaderFactory
import loading.ResourceUriLoader
import com.google.android.gms.maps.model.Marker as MapMarker
import com.google.zxing.common.BitMatrix as BitGrid
import menu.CascadingPopup
import android.view.MenuItem as MenuEntry
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import menu.ResponseLogs
import menu.ShownMenu
import network.NetworkClient
import org.json.JSONException
import org.json.JSONObject
import parts.Part
import places.PlaceClickListener
import androidx.media3.common.util.Util as DeviceInfo
import androidx.appcompat.widget.MenuItemHoverListener as HoverListener
import popup.PopupCallback
import prefs.PreferencesStore
import prompts.PromptController
import refresh.RefreshListener
import reflection.TypeHolder
import registry.Initializers
import registry.Registry
import relay.RelayCallback
import reporting.ErrorReporter
import requests.RequestCallback
import app.carwash.TaskRunnable
import sessions.SessionWrapper
import com.instabug.library.settings.SettingsManager
import shared.DeferredRunnable
import relay.RelayCallback as FeatureDetailsCallback
import storage.CrashStore
import storelist.FavoriteJob
import storelist.PlaceActionListener
import storelist.SetDefaultStoreJob
import app.carwash3.StoreListMapFragment as StoresFragment
import text.TextLines
import threading.WorkerThreads
import uploads.CrashUploader
import app.task.ComponentFactory as InstanceFactory
import com.google.firebase.components.ComponentContainer as Resolver

/**
 * The kind is fixed at construction and never changes, but target is a var, so it can be replaced
 * later, as getInstance does.
 */
class FeatureHandler private constructor(@JvmField val kind: Int, @JvmField var target: Any?) : UriCallback,
    RequestCallback, InsetsListener, TypeHolder, RefreshListener, com.instabug.featuresrequest.ui.custom.b_2,
    PlaceClickListener, ErrorListener, InstanceFactory, BarcodeWriter,
    PlaceActionListener, LoaderFactory, HoverListener, PopupCallback, ConfirmListener {
    /**
     * Kinds 26, 23, 14, 22 and 12 get the objects listed in initialTarget; every other kind gets a
     * lazy holder.
     */
    constructor(kind: Int) : this(kind, initialTarget(kind))
    /**
     * The Boolean is not read, and the target starts as null.
     */
    constructor(kind: Int, marker: Boolean) : this(kind, null)
    /**
     * Builds a kind 3 handler whose target is the network client.
     */
    constructor(
        settings: SettingsManager,
        preferences: PreferencesStore,
        cacheManager: CacheManager,
        client: NetworkClient
    ) : this(3, client)
    constructor(target: Any?, kind: Int) : this(kind, target)
    constructor(report: CrashReport, context: Context) : this(4, report)
    /**
     * Both the service and its application context are checked for null before use, and the
     * application context, not the service, is stored as the kind 2 target.
     */
    constructor(service: Service) : this(2, service.also {
        Guard.checkNotNull(
            it
        )
    }.applicationContext.also { Guard.checkNotNull(it) })
    /**
     * Copies the entries into a new HashMap before wrapping it, so later changes to task.entries
     * do not show in this kind 17 target; the cast fails if entries is not a HashMap.
     */
    constructor(task: OrderedMapHolder) : this(
        17,
        Collections.unmodifiableMap(HashMap(task.entries as HashMap<Any?, Any?>))
    )

    /**
     * Kind 6 stores the AudioAttributes built from these settings.
     */
    constructor(settings: AudioSettings) : this(6, buildAudioAttributes(settings))

    /**
     * Used with a kind 14 StringBuilder target: nothing is emitted until a line ends a block, then
     * the whole buffered text is yielded as one string. The string is taken before the builder is
     * cleared, so the yielded value keeps its text.
     */
    suspend fun SequenceScope<String>.flushBuffer(line: String) {
        if (!TextLines.endsBlock(line)) return
        val block = (target as StringBuilder).toString()
        yield(block)
        (target as StringBuilder).setLength(0)
    }

    /**
     * Translating to the pivot, scaling, then translating back keeps the pivot fixed. For example,
     * with pivot (50, 20) and scale 2, the point (50, 20) stays at (50, 20), while (60, 20) moves
     * to (70, 20).
     */
    fun scaleCanvas(scaleX: Float, scaleY: Float, pivot: Long) {
        val canvas = (target as SharedContextHolder.Context).currentCanvas()
        canvas.translate(PackedOffset.x(pivot), PackedOffset.y(pivot))
        canvas.scale(scaleX, scaleY)
        canvas.translate(-PackedOffset.x(pivot), -PackedOffset.y(pivot))
    }

    /**
     * Kind 8 passes the throwable to the relay callback, and all kinds other than 4 and 8 are
     * treated as failed feature-request detail requests.
     */
    override fun handleError(error: Any?) {
        when (kind) {
            4 -> {
                val report = error as CrashReport?
            }
            8 -> {
                val e = error as Throwable
                (target as RelayCallback).handleError(e)
            }
            else -> {
                // The default branch logs the failure, passes it to the details callback, and then
                // reports it, in that order.
                val e = error as Throwable
                com.bumptech.glide.e_2.s(
                    "IBG-FR",
                    "getting feature-request details got error: " + e.message,
                    e
                )
                (target as FeatureDetailsCallback).handleError(e)
                ErrorReporter.reportWithMessage(
                    e,
                    StringBuilder("getting feature-request details got error: "),
                    e,
                    0
                )
            }
        }
    }

    fun translateCanvas(left: Float, top: Float) {
        (target as SharedContextHolder.Context).currentCanvas().translate(left, top)
    }

    /**
     * Both calls run on every URI, and the uri argument itself is not read.
     */
    override fun openReportingFromUri(uri: Uri?) {
        com.instabug.bug.m_2.e()
        com.instabug.bug.m_2.g(target as ReportingContainerActivity)
    }

    override fun onBegin() {
        // no-op
    }

    /**
     * Any format other than UPC_A throws before the target encoder is touched.
     */
    override fun encode(
        contents: String?,
        format: CodeFormat?,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType, *>?
    ): BitGrid {
        return if (format != CodeFormat.UPC_A) {
            throw IllegalArgumentException("Can only encode UPC-A, but got $format")
        } else {
            // UPC-A is encoded as EAN-13 with a leading zero
            val padded = "0".plus(contents.toString())
            (target as Ean13Encoder).encode(padded, CodeFormat.EAN_13, width, height, hints)
        }
    }

    /**
     * Same as the five-argument overload with no hints.
     */
    override fun encode(contents: String?, format: CodeFormat?, width: Int, height: Int): BitGrid =
        encode(contents, format, width, height, null)

    override fun onCancelClicked() {
        (target as PromptController).cancel()
    }

    /**
     * The tapped place is flipped first; the lookup below skips it and finds the other default.
     */
    override fun toggleDefaultStore(place: Place) {
        // The lookup runs against the adapter's current list, so it sees the tapped place after
        // the flip.
        place.store.default_store = !place.store.default_store
        val fragment = target as StoresFragment
        val adapter = fragment.mAdapter
        val defaultPlace = adapter.currentList.firstOrNull { (it as Place).store.default_store && it != place } as Place?
        val defaultMarker = fragment.items.firstOrNull {
            val marker = it as MapMarker
            val latitude = defaultPlace?.store?.latitude
            latitude != null && marker.position.latitude == latitude &&
                    marker.position.longitude == defaultPlace?.store?.longitude
        } as MapMarker?
        if ((defaultPlace != null && defaultMarker != null) && place != defaultPlace) {
            defaultPlace.store.default_store = false
            fragment.loadMarkerIcon(defaultPlace, defaultMarker, false)
        }
        val viewModel = fragment.viewModel
        // The job runs in the view model's scope, so it is cancelled with that view model.
        CoroutineBuilders.launch(
            viewModel.viewModelScope, null, null, SetDefaultStoreJob(viewModel, place, null), 3
        )
    }

    override fun onDismissed() {
        // no-op
    }

    /**
     * The holder's fragment must implement ReloadListener.
     */
    override fun refreshList() {
        ((target as FragmentHolder).fragment as ReloadListener).reload()
    }

    /**
     * Removes only the delayed switch that onItemHoverEnter posted with this menu as its token.
     */
    override fun onItemHoverExit(menu: MenuModel, item: MenuEntry) {
        (target as CascadingPopup).hoverHandler.removeCallbacksAndMessages(menu)
    }

    override fun getType(): Type {
        return target as Type
    }

    /**
     * Only the place id and the new flag are handed to the job, which runs in the view model's
     * scope.
     */
    override fun updateFavorite(place: Place, favorite: Boolean) {
        val viewModel = (target as StoresFragment).viewModel
        val id = place.id
        CoroutineBuilders.launch(
            viewModel.viewModelScope, null, null, FavoriteJob(viewModel, id, favorite, null), 3
        )
    }

    /**
     * Both registry observers are told about the release of this key, if they exist, before the
     * session state is changed.
     */
    fun releaseWrapper(wrapper: SessionWrapper) {
        val primary = Registry.primaryObserver()
        val key = wrapper.key
        primary?.onRelease(key)
        val secondary = Registry.secondaryObserver()
        secondary?.onRelease(key)
        val state = wrapper.state
        // The release task is posted only when the state was still active, and the flag is cleared
        // first, so a second release posts nothing.
        if (state.active) {
            state.active = false
            val poster = state.poster
            poster.handler.post(TaskRunnable(16, poster, state))
        }
        state.callback = null
        val batch = wrapper.pendingBatch
        // A pending batch is uploaded on the shared context's executor. If there is no shared
        // context, the batch is not sent.
        if (batch != null) {
            val context = Registry.sharedContext()
            if (context != null) {
                (context.executor as SerialExecutor).execute(UploadTask(batch, context))
            }
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: InsetsSnapshot
    ): InsetsSnapshot {
        val appBar = target as AppBarLayout
        // When the app bar does not fit system windows, the stored insets become null, so a later
        // switch to fitting is seen as a change.
        val newInsets = if (appBar.fitsSystemWindows) insets else null
        // Layout is requested only when the kept insets actually change. Drawing is turned on only
        // when a status bar foreground exists and the top inset is positive.
        if (!Objects.equals(appBar.lastInsets, newInsets)) {
            appBar.lastInsets = newInsets
            appBar.setWillNotDraw(!(appBar.statusBarForeground != null && appBar.topInset > 0))
            appBar.requestLayout()
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    /**
     * Appends to the kind 23 list target. A null uri is logged and nothing is added.
     */
    fun addAttachment(uri: Uri?, type: AttachmentType, encrypted: Boolean) {
        if (uri == null) {
            com.bumptech.glide.e_2.x("IBG-CR", "Adding attachment with a null Uri, ignored.")
            return
        }
        val attachment = Attachment()
        val lastPathSegment = uri.lastPathSegment
        // Name and local path are set only when the uri provides them, so an attachment may lack
        // either.
        if (lastPathSegment != null) {
            attachment.name = lastPathSegment
        }
        val path = uri.path
        if (path != null) {
            attachment.localPath = path
        }
        attachment.type = type
        attachment.isEncrypted = encrypted
        (target as ArrayList<Any>).add(attachment)
    }

    override fun onNext() {
        // no-op
    }

    /**
     * Asks the factory for a Uri-to-InputStream loader and wraps it with the target resources, so
     * resource lookups go through that loader.
     */
    override fun build(factory: MultiLoaderFactory): Loader {
        val uriLoader = factory.build(Uri::class.java, InputStream::class.java)
        val resources = target as Resources
        val loader = ResourceUriLoader(resources, uriLoader)
        return loader
    }

    override fun teardown() {
        // no-op
    }

    override fun onCancel() {
        // no-op
    }

    /**
     * The retry dialog of a failed login-help request: Try Again sends the request again (kind 19
     * the password reset, kind 20 the account recovery), from the fragment that sent it.
     */
    override fun onConfirm() {
        when (kind) {
            19 -> (target as ResetPasswordCallback).fragment.resetPassword()
            else -> (target as RecoverAccountCallback).fragment.recoverAccount()
        }
    }

    override fun onError(e: Throwable) {
        // no-op
    }

    /**
     * Any pending hover switch is cancelled before searching the showing menus, by identity, for
     * the hovered one.
     */
    override fun onItemHoverEnter(menu: MenuModel, item: MenuEntry) {
        val popup = target as CascadingPopup
        (popup.hoverHandler).removeCallbacksAndMessages(null)
        var index = 0
        val showing = popup.showingMenus
        var found = false
        while (index < showing.size) {
            val shown = showing[index] as ShownMenu
            if (menu === shown.menu) {
                found = true
                break
            }
            index++
        }
        // If the menu is not showing, nothing is posted.
        if (!found) return
        index++
        val next = if (index < showing.size) showing[index] as ShownMenu else null
        val runnable = DeferredRunnable(this, next, item, menu, 7)
        // The action runs 200 ms of uptime later unless onItemHoverExit or the next hover removes
        // it first.
        val time = SystemClock.uptimeMillis() + 200
        // The menu is the token that onItemHoverExit removes.
        (popup.hoverHandler).postAtTime(runnable, menu, time)
    }

    /**
     * Each call builds a new ResolvedItem from the given resolver.
     */
    override fun create(resolver: Resolver): Any {
        return ResolvedItem(resolver)
    }

    override fun onRetry() {
        (target as PromptController).retry()
    }

    /**
     * Shrinks the current size by the insets and moves the origin to the top-left inset. For
     * example, 100x50 with left 10, right 20, top 5 and bottom 5 gives 70x40.
     */
    fun resizeCanvas(left: Float, top: Float, right: Float, bottom: Float) {
        val context = target as SharedContextHolder.Context
        val canvas = context.currentCanvas()
        val size = SizePacker.pack(
            PackedSize.width(context.currentSize()) - (right + left),
            PackedSize.height(context.currentSize()) - (bottom + top)
        )
        // The check rejects negative sizes and also NaN, since NaN >= 0 is false. It runs before
        // updateSize, so a bad inset leaves the size unchanged.
        if (!(PackedSize.width(size) >= 0.0f) || !(PackedSize.height(size) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        context.updateSize(size)
        canvas.translate(left, top)
    }

    fun getValues(): Any {
        return (target as LazyValue).value as Array<Part>
    }

    /**
     * The error argument is not read; the service stops in the same way for any cause.
     */
    override fun stopRecording(error: Throwable) {
        val service = target as ScreenRecordingService
        val session = service.c
        // Work is posted only when the service's c is non-null, and it is always taken out of the
        // foreground and stopped.
        if (session != null) {
            WorkerThreads.post(L_2(17, session, session.filePath as String))
        }
        service.stopForeground(true)
        service.stopSelf()
    }

    /**
     * Rotates about the pivot by moving it to the origin, rotating, and moving back.
     */
    fun rotateCanvas(degrees: Float, pivot: Long) {
        val canvas = (target as SharedContextHolder.Context).currentCanvas()
        canvas.translate(PackedOffset.x(pivot), PackedOffset.y(pivot))
        canvas.rotate(degrees)
        canvas.translate(-PackedOffset.x(pivot), -PackedOffset.y(pivot))
    }

    /**
     * Handles a successful response. Kind 4 is a crash report whose attachments are ready, kind 8
     * is forwarded to the relay callback, and all others are feature-request details.
     */
    override fun handleResponse(value: Any?) {
        when (kind) {
            4 -> {
                val ready = value as Boolean?
                val state = CrashState.ATTACHMENTS_READY_TO_BE_UPLOADED
                val report = target as CrashReport
                // The new state is set on the report in memory first; the stored row is updated
                // only when the report has an id.
                report.crashState = state
                val values = ContentValues()

                values.put("crash_state", state.name)
                val id = report.id
                if (id != null) {
                    CrashStore.update(id, values)
                }
                // A JSONException while uploading attachments is swallowed, so the crash state
                // stays as set above.
                try {
                    CrashUploader.uploadAttachments(report)
                } catch (ignored: JSONException) {
                }
            }
            8 -> {
                val response = value as RequestResponse?
                (target as RelayCallback).handleResponse(response)
            }
            else -> {
                val response = value as RequestResponse
                com.bumptech.glide.e_2.w(
                    "IBG-FR",
                    ResponseLogs.startBodyLog(
                        response,
                        StringBuilder("Getting feature-request details Succeeded, Response code: "),
                        "IBG-FR",
                        "Getting feature-request details Succeeded, Response body: "
                    ).append(response.responseBody).toString()
                )
                val responseCode = response.responseCode
                val callback = target as FeatureDetailsCallback
                // Only code 200 parses the body, and any other code becomes an error carrying that
                // code. A 200 with a null body is only logged, and neither callback method is
                // called.
                if (responseCode == 200) {
                    try {
                        if (response.responseBody == null) {
                            com.bumptech.glide.e_2.r("IBG-FR", "Request response is null")
                        } else {
                            callback.handleResponse(JSONObject(response.responseBody as String))
                        }
                    } catch (e: JSONException) {
                        com.bumptech.glide.e_2.s(
                            "IBG-FR",
                            "getting feature-request details got JSONException: " + e.message,
                            e
                        )
                        callback.handleError(e)
                        NonFatals.report(
                            0,
                            "getting feature-request details got error: " + e.message,
                            e
                        )
                    }
                } else {
                    callback.handleError(
                        Throwable(
                            "getting feature-request details request got error with response code:"
                                    + response.responseCode
                        )
                    )
                }
            }
        }
    }

    /**
     * Nothing happens when the place has no route or the fragment's activity is not a
     * MainActivity.
     */
    override fun openRoute(place: Place) {
        if (place.route != null) {
            val activity = (target as StoresFragment).activity
            val mainActivity = activity as? MainActivity ?: return
            val feature = Feature(place)
            mainActivity.openFeature(feature, null)
        }
    }

    companion object {
        /**
         * Set and read by getInstance, and also writable from outside.
         */
        @JvmField
        var instance: FeatureHandler? = null

        /**
         * Builds the default target for the Int-only constructor, with a fresh object for each
         * handler.
         */
        private fun initialTarget(kind: Int): Any? {
            return when (kind) {
                26 -> AtomicInteger(0)
                23 -> ArrayList<Any>()
                14 -> StringBuilder()
                22 -> Ean13Encoder()
                12 -> LinkedCache(5, 1.0f, false)
                else -> lazy(Initializers.DEFAULT_PARTS)
            }
        }
        /**
         * The base usage, content type and flags are set first, and the compat helpers add to the
         * builder only on SDK 29 and above and SDK 32 and above.
         */
        private fun buildAudioAttributes(settings: AudioSettings): Any {
            val builder = AudioAttributes.Builder()
                .setContentType(0)
                .setFlags(0)
                .setUsage(1)
            val sdkInt = DeviceInfo.SDK_INT
            if (sdkInt >= 29) {
                AudioCompat29.applyCapturePolicy(builder)
            }
            if (sdkInt >= 32) {
                AudioCompat32.applySpatialization(builder)
            }
            return builder.build()
        }

        /**
         * Synchronized so that concurrent first calls create one handler. Its kind 0 target is
         * then replaced with ProductState.BUILDING.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): FeatureHandler {
            // Creates the handler with null as its target, then replaces it before the handler is
            // returned.
            if (instance == null) {
                instance = FeatureHandler(0, false).apply {
                    target = ProductState.BUILDING
                }
            }
            return instance!!
        }
    }


}
