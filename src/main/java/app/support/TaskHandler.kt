/*
 * Bundles many unrelated callbacks and helpers into one class: the kind code and two untyped
 * slots, first and second, are filled by each constructor, and each method casts them to the types
 * it needs. A method used on an instance built for another purpose fails on its cast, so each
 * instance should only be driven through the methods that fit its constructor. The main paths are
 * a pooled map (put, get, removeLast, toString) kept as a circular list behind a head entry, a
 * cache of hex digest keys, binder calls on a map delegate whose UI settings are cached in second,
 * network and dialog callbacks, and a device performance classifier built from memory and CPU
 * readings.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.support

import kotlinx.coroutines.flow.internal.AbortFlowException as AbortCollectException
import app.callbacks2.SessionDispatcher
import app.maps.callbacks.ParcelListenerStub
import X4.a_2 as AnalyticsClient
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import app.login.flow.InjectingActivity as BaseActivity
import bugreport.ReportBuilder
import caching.LruStore
import caching.WrappedRuntimeException
import callbacks.CardsCallback
import com.google.android.gms.common.internal.Preconditions as Guard
import app.carwash2.DispatchClickListener as ClickHandler
import collectors.WhileCollector
import com.google.android.gms.internal.measurement.A_2
import com.google.android.gms.internal.measurement.n_2
import com.instabug.bug.internal.video.ScreenRecordingService
import com.instabug.bug.invocation.invocationdialog.InstabugDialogActivity
import com.instabug.bug.m_2
import com.instabug.bug.view.reporting.ReportingContainerActivity
import com.paytronix.parkers.R
import com.torlarel.app.fragment.LoyaltyManageCardFragment as AddCardFragment
import com.torlarel.app.inbox.models.Notification
import com.torlarel.app.model.ApiError
import conditions.ContinueCondition
import configs.ConfigsProvider
import app.core2.ConfirmListener
import app.core2.Dialogs
import digestfactory.DigestHolderFactory
import hashing.DigestHolder
import dispatch.ResultDelivery
import errors.ErrorParser as ErrorMapper
import failures.FailureDelivery
import hex.HexChars
import okhttp3.Callback as RawCallback
import okhttp3.Response as RawResponse
import okhttp3.Call as RawCall
import app.inbox.InboxFragment
import invocation.InvocationManager
import invocation.InvocationSettings
import json.JsonConverter as JsonParser
import com.bumptech.glide.load.Key as CacheKey
import kotlin.coroutines.coroutineContext
import kotlin.jvm.functions.Function2
import kotlin.math.min
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import listeners.ResultListener
import com.google.android.gms.maps.GoogleMap.OnMapLoadedCallback as MapLoadCallback
import mapdelegates.MapDelegate as MapDelegateProxy
import mapdelegates.UiSettingsProxy
import mapping.MappingCollector
import mapping.ValueMapper
import maps.CallbackStub
import com.google.android.gms.maps.CameraUpdate as MapUpdate
import com.google.android.gms.maps.model.AdvancedMarker as AdvancedMapMarker
import com.google.android.gms.maps.model.Marker as MapMarker
import com.google.android.gms.maps.model.MarkerOptions as MarkerSpec
import media.MediaGroup
import media.MediaLists
import com.instabug.library.util.DeviceStateProvider as MemoryInfo
import com.torlarel.app.model.BaseResponse
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse
import net.CallbackExecutor
import net.HttpCall
import net.NetUtils
import com.google.android.gms.internal.maps.zzah as MarkerDelegate
import com.google.android.gms.internal.maps.zzag as MarkerDelegateProxy
import parcels.ParcelUtils
import pool.PoolEntry
import pool.PoolKey
import com.bumptech.glide.util.pool.FactoryPools as PoolFactories
import pooling.ObjectPool
import recording.RecordingErrorListener
import recordingevents.RecordingEvent
import videorecording.c as serviceRecorder
import results.TaskResult
import saving.SaveScope
import saving.StateSaver
import sources.SourceHandle
import kotlinx.coroutines.flow.Flow as SourceStream
import kotlinx.coroutines.flow.Flow as Stream
import kotlinx.coroutines.flow.FlowCollector as StreamCollector
import uisettings.UiSettingsHandle
import kotlinx.coroutines.flow.Flow as MappedStream
import values.ValueBuilder
import androidx.core.view.OnApplyWindowInsetsListener as InsetsListener
import androidx.core.view.ViewCompat as ViewInsetsHelper
import androidx.core.view.WindowInsetsCompat as WindowInsetsHolder
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

class TaskHandler(
    @JvmField val kind: Int,
    @JvmField var first: Any?,
    @JvmField var second: Any?
) : StateSaver, Stream<Any?>, RawCallback, ConfirmListener, A_2,
    ApiCallback<BaseResponse>, RecordingErrorListener, InsetsListener, com.instabug.library.core.plugin.PluginPromptOption.OnInvocationListener {

    /**
     * Takes the two values in reverse order, so the third argument lands in first and the second
     * in second; the boolean is never read.
     */
    constructor(kind: Int, secondValue: Any?, firstValue: Any?, swapped: Boolean) : this(kind, firstValue, secondValue)

    /**
     * Leaves both slots null; getInstance builds its shared instance this way with kind 0.
     */
    constructor(kind: Int, unused: Boolean) : this(kind, null, null)

    /**
     * Kind 19 keeps the provider in first and an empty insertion-ordered map in second.
     */
    constructor(configsProvider: ConfigsProvider) : this(19, configsProvider, LinkedHashMap<Any?, Any?>())

    constructor(source: SourceHandle) : this(2, null, source)

    /** Kind 19: the bug reporting settings it was made with. */
    val settings: Any?
        get() = first

    /** Kind 19: the sessions whose token came before their reports could be linked, by session id. */
    val pendingSessions: Any?
        get() = second

    /**
     * Kind 8 keeps only the context, and kind 11 keeps Resources plus the package name used by
     * getStringResource. Any other kind keeps the context and the ActivityManager, which
     * getDevicePerformanceClass reads back from first and second.
     */
    constructor(context: Context, kind: Int) : this(kind, null, null) {
        when (kind) {
            8 -> first = context
            11 -> {
                // A null context throws here, before any field is set.
                Guard.checkNotNull(context)
                val resources = context.resources
                first = resources
                // Looks up the package that owns a known string resource, so later identifier
                // lookups search that package.
                second = resources.getResourcePackageName(com.instabug.all.R.string.common_google_play_services_unknown_issue)
            }
            else -> {
                first = context
                // The literal "activity" is the Context.ACTIVITY_SERVICE name.
                second = context.getSystemService("activity") as ActivityManager
            }
        }
    }

    /**
     * Kind 23: first holds the map delegate that every binder call below reads; a null delegate is
     * rejected by checkNotNull.
     */
    constructor(delegate: MapDelegateProxy?) : this(23, null, null) {
        HashMap<Any?, Any?>()
        HashMap<Any?, Any?>()
        Guard.checkNotNull(delegate)
        first = delegate
    }

    /**
     * Kind 17 gets a 1000-entry LruStore and a thread-safe pool of 10 digest holders for
     * getSafeKey. Kind 22 gets a 512-byte growable buffer wrapped by a DataOutputStream, so data
     * written to second accumulates in first. Every other kind gets a head PoolEntry and a key
     * map, the state used by put, get, removeLast and the kind 16 toString.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            17 -> {
                first = LruStore(1000L)
                second = PoolFactories.threadSafe(10, DigestHolderFactory())
            }
            22 -> {
                val stream = ByteArrayOutputStream(512)
                first = stream
                second = DataOutputStream(stream)
            }
            else -> {
                first = PoolEntry(null)
                second = HashMap<PoolKey, PoolEntry>()
            }
        }
    }

    constructor(group: MediaGroup, values: IntArray) : this(5, MediaLists.copyOf(group), values)

    /**
     * Kind 18: the Rect is reused as scratch space by onApplyWindowInsets on every call.
     */
    constructor(viewPager: ViewPager) : this(18, Rect(), viewPager)

    /**
     * Forwards both arguments to the two-argument function stored in first and returns its result.
     */
    override fun invokeFunction(arg1: SaveScope, arg2: Any?): Any? {
        return (first as Function2<SaveScope, Any?, Any?>)(arg1, arg2)
    }

    override suspend fun collect(collector: StreamCollector<Any?>) {
        when (kind) {
            // Kind 6 wraps the downstream collector so each value from the stream in first passes
            // through the mapper in second.
            6 -> (first as MappedStream<*>).collect(MappingCollector(collector, second as ValueMapper, 0))
            else -> {
                val upstream = first as SourceStream<*>
                // The condition in second decides, value by value, whether collection goes on;
                // once it says stop, the wrapper aborts the upstream.
                val whileCollector = WhileCollector(second as ContinueCondition, collector)
                try {
                    upstream.collect(whileCollector)
                } catch (abort: AbortCollectException) {
                    // only an abort raised by this collector ends the collection quietly
                    if (abort.owner !== whileCollector) {
                        throw abort
                    }
                    // Even after a quiet abort, a cancelled coroutine still throws here instead of
                    // returning normally.
                    coroutineContext.ensureActive()
                }
            }
        }
    }

    override fun toString() : String {
        when(kind) {
            // Kind 16 walks the circular list from the entry after the head back round to the
            // head, printing each key with its value count. For example, key A with three values
            // and key B with none give "GroupedLinkedMap( {A:3}, {B:0} )".
            16 -> {
                val sb =
                    StringBuilder("GroupedLinkedMap( ")
                var isPresent = false

                val head = first as PoolEntry
                var entry: PoolEntry = head.next

                while (entry != head) {
                    isPresent = true
                    sb.append('{').append(entry.key).append(':')
                        .append(if (entry.values != null) entry.values!!.size else 0).append("}, ")
                    entry = entry.next
                }

                if (isPresent) {
                    // Drops the trailing ", " after the last entry; with no entries nothing is
                    // removed.
                    sb.delete(sb.length - 2, sb.length)
                }

                return sb.append(" )").toString()
            }

            else -> {
                return super.toString()
            }
        }
    }

    /**
     * A failed card request only closes the dialog held in first, if any.
     */
    override  fun onFailure(call: ApiCall<BaseResponse>, t: Throwable) {
        (first as Dialog?)?.cancel()
    }

    /**
     * Closes the dialog in first, then handles the add-card result on the fragment in second.
     */
    override  fun onResponse(call: ApiCall<BaseResponse>, card: ApiResponse<BaseResponse>) {
        (first as Dialog?)?.cancel()
        val fragment = second as AddCardFragment
        if (card.isSuccessful) {
            fragment.errorText.visibility = View.GONE
            Dialogs.showMessage(
                fragment.getString(R.string.paytronix_card_added),
                fragment.getString(R.string.btn_done),
                fragment.activity as BaseActivity,
                null
            )
            // After a successful add, the card list is fetched again so the fragment shows the new
            // card.
            fragment.presenter.rtService.getLoyaltyCards().enqueue(CardsCallback(fragment, 17))
        } else {
            val inflater = LayoutInflater.from(fragment.activity)
            when (card.code()) {
                // For code 406 the error body is parsed as JSON into ApiError and its message is
                // shown as a toast; a read failure shows the IOException message instead.
                406 -> {
                    val activity = fragment.activity
                    var error: ApiError
                    try {
                        error = JsonParser().fromJson(ApiError::class.java, if (card.errorBody() == null) null else card.errorBody()!!.string()) as ApiError
                    } catch (e: IOException) {
                        error = ApiError(e.message.toString())
                    }

                    Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show()
                }

                // For code 407 a registration dialog with a transparent background is shown, and
                // its register button gets a click handler holding this object and the dialog.
                407 -> {
                    val dialogView = inflater.inflate(R.layout.dialog_register_card, null)
                    val alert = AlertDialog.Builder(fragment.activity).setView(dialogView).create()
                    alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    alert.show()
                    val registerButton = dialogView.findViewById<View>(R.id.btn_register)
                    registerButton!!.setOnClickListener(ClickHandler(28, this, alert))
                }

                else -> {
                    // Any other failure code shows the status text produced by ErrorMapper in the
                    // fragment's error view.
                    fragment.errorText.visibility = View.VISIBLE
                    fragment.errorText.text = ErrorMapper.parse(card).responseStatus
                }
            }
        }
    }

    /**
     * Raw HTTP callback: converts the response with the HttpCall in second and hands the result to
     * the callback in first.
     */
    override  fun onResponse(rawCall: RawCall, rawResponse: RawResponse) {
        val callback = first as ApiCallback<Any?>
        val call = second as HttpCall
        val response: ApiResponse<Any?>
        try {
            response = call.parseResponse(rawResponse)
        } catch (throwable: Throwable) {
            // Each caught error goes through NetUtils.throwIfFatal first; if that returns, a parse
            // error becomes a single onFailure call.
            NetUtils.throwIfFatal(throwable)
            try {
                callback.onFailure(call, throwable)
            } catch (inner: Throwable) {
                NetUtils.throwIfFatal(inner)
                inner.printStackTrace()
            }
            // Returning here stops a callback that was just told of a failure from also getting
            // onResponse.
            return
        }
        try {
            callback.onResponse(call, response)
        } catch (throwable: Throwable) {
            NetUtils.throwIfFatal(throwable)
            // An error thrown by the callback's onResponse is only printed; it is not turned into
            // an onFailure call.
            throwable.printStackTrace()
        }
    }

    /**
     * The transport error is passed to the callback with the HttpCall from second, not the raw
     * call.
     */
    override  fun onFailure(p0: RawCall, p1: IOException) {
        try {
            (first as ApiCallback<Any?>).onFailure(second as HttpCall, p1)
        } catch (throwable: Throwable) {
            NetUtils.throwIfFatal(throwable)
            throwable.printStackTrace()
        }
    }

    override fun onCancel() {
    }

    /**
     * Runs copy() on the builder in first and puts the event on that result under the string key
     * in second.
     */
    override fun e(event: n_2): ValueBuilder {
        return (first as ValueBuilder).copy().also { it.put(second as String, event) }
    }

    /**
     * Writes the marker options into a parcel from the delegate in first, sends call 11, and reads
     * a binder from the returned parcel. A binder from the same process is used directly;
     * otherwise it is wrapped in a proxy. A null binder gives null, and when zza() is 1 an
     * advanced marker is built.
     */
    fun createMarker(markerOptions: MarkerSpec): MapMarker? {
        try {
            val delegate = first as MapDelegateProxy
            val parcel = delegate.H()
            ParcelUtils.writeParcelable(parcel, markerOptions)
            val reply = delegate.G(parcel, 11)
            val binder = reply.readStrongBinder()
            val marker: MarkerDelegate? = if (binder == null) {
                null
            } else {
                val local = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate")
                if (local is MarkerDelegate) local
                else MarkerDelegateProxy.zzb(binder)
            }
            // The returned parcel is recycled before the marker is wrapped, since only the binder
            // read from it is still needed.
            reply.recycle()
            if (marker == null) return null
            return if (markerOptions.zza() == 1) AdvancedMapMarker(marker) else MapMarker(marker)
        } catch (e: RemoteException) {
            // Remote failures surface as unchecked exceptions, so callers need no RemoteException
            // handling.
            throw WrappedRuntimeException(18, e)
        }
    }

    /**
     * Sends the update's binder as the only argument of call 4; writeBitmapDescriptor is the same
     * except that it uses call 5.
     */
    fun sendBitmapDescriptor(bitmapDescriptor: MapUpdate) {
        try {
            val delegate = first as MapDelegateProxy
            val remote = bitmapDescriptor.zza()
            val parcel = delegate.H()
            ParcelUtils.writeBinder(parcel, remote)
            delegate.L(parcel, 4)
        } catch (e: RemoteException) {
            throw WrappedRuntimeException(18, e)
        }
    }

    /**
     * Sends call 14 with an empty argument parcel.
     */
    fun invokeRemoteNoArgs() {
        try {
            val delegate = first as MapDelegateProxy
            delegate.L(delegate.H(), 14)
        } catch (e: RemoteException) {
            throw WrappedRuntimeException(18, e)
        }
    }

    fun invokeRemoteStart() {
        try {
            val delegate = first as MapDelegateProxy
            val parcel = delegate.H()
            // boolean argument written as an int flag
            parcel.writeInt(1)
            delegate.L(parcel, 22)
        } catch (e: RemoteException) {
            throw WrappedRuntimeException(18, e)
        }
    }

    /**
     * The first call fetches the UI settings binder with call 25 and caches a handle in second;
     * later calls return that handle without a remote call. A null binder still yields a handle,
     * one that wraps null.
     */
    fun getUiSettings(): UiSettingsHandle {
        try {
            if ((second as UiSettingsHandle?) == null) {
                val delegate = first as MapDelegateProxy
                val parcel = delegate.G(delegate.H(), 25)
                val binder = parcel.readStrongBinder()
                val settings: UiSettingsProxy? = if (binder == null) {
                    null
                } else {
                    val local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate")
                    // Prefers the same-process interface over a new proxy, as createMarker does.
                    if (local is UiSettingsProxy) local
                    else UiSettingsProxy(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 4)
                }
                parcel.recycle()
                second = UiSettingsHandle(settings)
            }
            return second as UiSettingsHandle
        } catch (e: RemoteException) {
            throw WrappedRuntimeException(18, e)
        }
    }

    /**
     * The recorder is released only when the event in first has type 1; other types leave it
     * running.
     */
    override fun stopRecording(p0: Throwable) {
        if ((first as RecordingEvent).type == 1) {
            (second as ScreenRecordingService).serviceRecorder?.release()
        }
    }

    /**
     * Builds an ask-a-question report: opens the report, resets its tag list, adds "Ask a
     * Question" and then each given tag, and closes the report before any screen starts. Tags are
     * added only when the shared report object has a non-null field a.
     */
    override fun onInvoke(uri: Uri?, vararg tags: String?) {
        val context = first as Context
        InvocationManager.getInstance()
        InvocationSettings.getInstance()
        com.bumptech.glide.e_2.w("IBG-BR", "Handle invocation ask a question ")
        ReportBuilder.start(uri)
        if (m_2.e().a != null) {
            m_2.e().a.I = ArrayList()
            m_2.e().a.b("Ask a Question")
            for (tag in tags) {
                m_2.e().a.b(tag)
            }
        }
        ReportBuilder.finish()
        context.startActivity(
            InstabugDialogActivity.y(
                context,
                null,
                null,
                null,
                true
            )
        )
        val intent = Intent(context, ReportingContainerActivity::class.java)
        intent.putExtra("com.instabug.library.process", 163)
        // FLAG_ACTIVITY_NEW_TASK is needed because the context in first may not be an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        context.startActivity(intent)
    }

    /**
     * Returns 0 (low), 1 (average) or 2 (high). Two or fewer cores, or 2147483648 (2×1024³) or
     * less of scaled memory, give low. Otherwise a memory class of 160 or less, fewer than 8
     * cores, or a summed max frequency of 2055 or less give average. For example, 8 cores, 4096
     * memory units, memory class 256 and eight cores at 2000 each (sum 16000) give high.
     */
    fun getDevicePerformanceClass(): Int {
        val cpuCount = Runtime.getRuntime().availableProcessors()
        var nativeTotalMem: Long? = null
        var memoryClass: Int? = null
        var cpuFreqSum: Int? = null
        try {
            var mTotalMemory = MemoryInfo.getTotalMemory(first as Context)
            // Scales the reading by 1048576 (1024×1024), so the 2×1024³ cut and the GB figure in
            // the log use the same units; a reading of -1 is left as it is.
            if (mTotalMemory > -1L) mTotalMemory *= 1048576L
            nativeTotalMem = mTotalMemory
            if (cpuCount <= 2 || mTotalMemory <= 2147483648L) {
                logDeviceInfo("LOW", cpuCount, nativeTotalMem, null, null)
                return 0
            }
            val mClass = (second as ActivityManager).memoryClass
            memoryClass = mClass
            val freqSum = sumCpuMaxFreq()
            cpuFreqSum = freqSum
            if (mClass <= 160 || cpuCount < 8 || freqSum <= 2055) {
                logDeviceInfo("AVERAGE", cpuCount, nativeTotalMem, memoryClass, cpuFreqSum)
                return 1
            }
        } catch (e: OutOfMemoryError) {
            // An error part way through falls through to the high result, logging whatever values
            // were read before it.
            com.bumptech.glide.e_2.s("IBG-Core", "OOM error while measuring device performance class", e)
        } catch (e2: Exception) {
            com.bumptech.glide.e_2.s("IBG-Core", "Error while measuring device performance class", e2)
        }
        logDeviceInfo("HIGH", cpuCount, nativeTotalMem, memoryClass, cpuFreqSum)
        return 2
    }

    /**
     * Deletion runs in the view model's scope, so it is cancelled together with the view model
     * rather than the dialog.
     */
    override  fun onConfirm() {
        val viewModel = (first as InboxFragment).viewModel
        val notificationId = (second as Notification).id
        viewModel.viewModelScope.launch {
            viewModel.deleteNotification(notificationId)
        }
    }

    /**
     * Copies the device id, user id, opt-out flag (stored as 1 or 0), previous session id and last
     * event time of the client in first into the tables of the client in second.
     */
    fun writeStoreValues(p0: SQLiteDatabase) {
        (second as AnalyticsClient).database.insertOrReplaceString(p0, "store", "device_id", (first as AnalyticsClient).deviceId)
        (second as AnalyticsClient).database.insertOrReplaceString(p0, "store", "user_id", (first as AnalyticsClient).userId)
        (second as AnalyticsClient).database.insertOrReplaceLong(p0, "long_store", "opt_out", if ((first as AnalyticsClient).optOut) 1L else 0L)
        (second as AnalyticsClient).database.insertOrReplaceLong(p0, "long_store", "previous_session_id", (first as AnalyticsClient).previousSessionId)
        (second as AnalyticsClient).database.insertOrReplaceLong(
            p0,
            "long_store",
            "last_event_time",
            (first as AnalyticsClient).lastEventTime
        )
    }

    /**
     * Status 0 delivers the value as a success; any other status is delivered as a failure
     * carrying that status. Both run on the executor in second, not on the caller's thread.
     */
    fun notifyResult(p0: TaskResult) {
        val status = p0.status
        val executor = second as CallbackExecutor
        val listener = first as ResultListener
        if (status == 0) {
            executor.execute(ResultDelivery(25, listener, p0.value, false))
            return
        }
        executor.execute(FailureDelivery(listener, status, 2))
    }

    /**
     * Appends a value under the key. A new key gets an entry linked at the tail, just before the
     * head, and keeps the passed key object. For a key that is already present, the passed key is
     * given to offer() instead.
     */
    fun put(key: PoolKey, value: Any?) {
        val entries = second as HashMap<PoolKey, PoolEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = PoolEntry(key)
            // link the new entry in as the tail, just before the head
            entry.prev = entry
            val head = first as PoolEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            entries[key] = entry
        } else {
            key.offer()
        }
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values.add(value)
    }

    /**
     * Takes a value from the tail, the end that get moves away from, so values come from the least
     * recently requested keys. Empty entries met on the way are unlinked, removed from the map and
     * their keys given to offer(). When only the head is left, null is returned.
     */
    fun removeLast(): Any? {
        val head = first as PoolEntry
        var last = head.prev
        while (true) {
            if (last == head) {
                return null
            }
            val values = last.values
            val size = values?.size ?: 0
            // Values come off the end of the list, so the value added last under a key is the
            // first one returned.
            val removed = if (size > 0) last.values.removeAt(size - 1) else null
            if (removed != null) {
                return removed
            }
            // drop the empty entry from the list and the map
            val prev = last.prev
            prev.next = last.next
            last.next.prev = prev
            val entries = second as HashMap<PoolKey, PoolEntry>
            val key = last.key
            entries.remove(key)
            key.offer()
            // The unlinked entry still points at its old neighbor, so the walk goes on toward the
            // head.
            last = last.prev
        }
    }

    /**
     * Moves the key's entry to the front, right after the head, and pops its newest value, or
     * returns null when it has none. For example, head, A, B becomes head, B, A after get(B). A
     * key not seen before gets an entry in the map but no values, so the result is null.
     */
    fun get(key: PoolKey): Any? {
        val entries = second as HashMap<PoolKey, PoolEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = PoolEntry(key)
            entries[key] = entry
        } else {
            key.offer()
        }
        // move the entry to the front, just after the head
        val prev = entry.prev
        prev.next = entry.next
        entry.next.prev = prev
        val head = first as PoolEntry
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        val size = values?.size ?: 0
        if (size > 0) {
            return entry.values.removeAt(size - 1)
        }
        return null
    }

    /**
     * Returns the hex digest string for a cache key, keeping up to 1000 results in the LruStore.
     * The store is locked only around each get and put, so two threads may both compute the same
     * string; both get equal results.
     */
    fun getSafeKey(key: CacheKey): String {
        var safeKey: String?
        synchronized(first as LruStore) {
            safeKey = (first as LruStore).get(key) as String?
        }
        if (safeKey == null) {
            // A pooled digest holder is borrowed for one digest and returned in the finally block,
            // even if the key throws while writing.
            val holder = (second as ObjectPool).acquire() as DigestHolder
            try {
                key.updateDiskCacheKey(holder.digest)
                val digest = holder.digest.digest()
                val chars = HexChars.SHA_256_BUFFER
                // The hex buffer is shared, so it stays locked from the first write until
                // String(chars) has copied it.
                synchronized(chars) {
                    for (i in digest.indices) {
                        val value = digest[i].toInt()
                        val index = i * 2
                        val hexDigits = HexChars.HEX_DIGITS
                        // Each byte becomes two hex digits, the high nibble first. For example,
                        // byte 0xAB (signed -85) gives indexes 10 and 11 into HEX_DIGITS.
                        chars[index] = hexDigits[(value and 0xff) ushr 4]
                        chars[index + 1] = hexDigits[value and 0xf]
                    }
                    safeKey = String(chars)
                }
            } finally {
                (second as ObjectPool).release(holder)
            }
        }
        val result = safeKey
        synchronized(first as LruStore) {
            (first as LruStore).put(key, result)
            return result!!
        }
    }

    /** Sets the map-loaded callback (call 42): it runs once the map has loaded. */
    fun invokeRemoteWithCallback(callback: MapLoadCallback) {
        // Wraps the callback in a binder stub and sends it as the argument of call 42.
        val delegate = first as MapDelegateProxy
        try {
            val stub = CallbackStub(callback)
            val parcel = delegate.H()
            ParcelUtils.writeBinder(parcel, stub)
            delegate.L(parcel, 42)
        } catch (e: RemoteException) {
            throw WrappedRuntimeException(18, e)
        }
    }

    /** Sets the map's marker-click listener (call 30): a tapped marker goes to the dispatcher's target. */
    fun invokeRemoteWithCallback(dispatcher: SessionDispatcher) {
        val delegate = first as MapDelegateProxy
        try {
            val parcel = delegate.H()
            ParcelUtils.writeBinder(parcel, ParcelListenerStub(dispatcher))
            delegate.L(parcel, 30)
        } catch (e: RemoteException) {
            throw WrappedRuntimeException(18, e)
        }
    }

    /**
     * Same as sendBitmapDescriptor, except that the update's binder goes out with call 5.
     */
    fun writeBitmapDescriptor(bitmapDescriptor: MapUpdate) {
        try {
            val delegate = first as MapDelegateProxy
            val remote = bitmapDescriptor.zza()
            val parcel = delegate.H()
            ParcelUtils.writeBinder(parcel, remote)
            delegate.L(parcel, 5)
        } catch (e: RemoteException) {
            throw WrappedRuntimeException(18, e)
        }
    }

    /**
     * Looks up a string resource by name in the stored package; getIdentifier returns 0 for an
     * unknown name, which gives null.
     */
    fun getStringResource(p0: String?): String? {
        val stringResId = (first as Resources).getIdentifier(p0, "string", (second as String))
        return if (stringResId == 0) null else (first as Resources).getString(stringResId)
    }

    /**
     * Lets the pager handle the insets first; if they are consumed, they are returned unchanged.
     * Otherwise the same insets are sent to every child, and each side keeps the smallest value
     * any child left. For example, top 48 becomes 0 when one child consumes the top inset.
     */
    override  fun onApplyWindowInsets(view: View, insets: WindowInsetsHolder): WindowInsetsHolder {
        val result = ViewInsetsHelper.onApplyWindowInsets(view, insets)
        val padding = if (result.isConsumed) result else {
            (first as Rect).left = result.systemWindowInsetLeft;
            (first as Rect).top = result.systemWindowInsetTop;
            (first as Rect).right = result.systemWindowInsetRight;
            (first as Rect).bottom = result.systemWindowInsetBottom;

            val childCount = (second as ViewPager).childCount;
            for (index in 0 until childCount) {
                val childInsets = ViewInsetsHelper.dispatchApplyWindowInsets((second as ViewPager).getChildAt(index), result);
                (first as Rect).left = min(childInsets.systemWindowInsetLeft, (first as Rect).left);
                (first as Rect).top = min(childInsets.systemWindowInsetTop, (first as Rect).top);
                (first as Rect).right = min(childInsets.systemWindowInsetRight, (first as Rect).right);
                (first as Rect).bottom = min(childInsets.systemWindowInsetBottom, (first as Rect).bottom);
            };

            // The Rect starts each call from the pager's own insets, so values left from an
            // earlier call never leak in.
            result.replaceSystemWindowInsets((first as Rect).left, (first as Rect).top, (first as Rect).right, (first as Rect).bottom)
        };
        return padding
    }

    companion object {
        @JvmField
        var instance: TaskHandler? = null

        /**
         * Creates the shared kind 0 instance on first use; the method lock keeps concurrent first
         * calls from making two.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): TaskHandler {
            return instance ?: TaskHandler(
                0,
                false
            ).also { instance = it }
        }

        /**
         * Compares the hash of the upper-cased manufacturer plus device name with each entry's int
         * value. When Build.DEVICE is null, -1 is compared instead.
         */
        @JvmStatic
        fun isKnownDevice(devices: Set<Number>): Boolean {
            val rawIdentifier =
                if (Build.DEVICE != null) (Build.MANUFACTURER + Build.DEVICE).uppercase(Locale.ROOT).hashCode() else -1

            for (id in devices) {
                if (id.toInt() == rawIdentifier) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun sumCpuMaxFreq(): Int {
            var totalFreq = 0
            val numOfProcessors = Runtime.getRuntime().availableProcessors()
            for (i in 0 until numOfProcessors) {
                try {
                    val reader = RandomAccessFile(
                        String.format(
                            Locale.ENGLISH,
                            "/sys/devices/system/cpu/cpu%d/cpufreq/cpuinfo_max_freq",
                            i
                        ), "r"
                    )
                    val line = reader.readLine()
                    if (line != null) {
                        totalFreq += Integer.parseInt(line) / 1000
                    }
                    reader.close()
                } catch (th: Throwable) {
                    com.bumptech.glide.e_2.w(
                        "IBG-Core",
                        "Error while getting CPU frequency: $th"
                    )
                }
            }
            return totalFreq
        }

        @JvmStatic
        fun logDeviceInfo(
            deviceClass: String,
            cpuCount: Int,
            memory: Long?,
            memoryClass: Int?,
            cpuFrequency: Int?
        ) {
            // Divides bytes by 1024³ for the GB figure, shown with one decimal, so 4294967296
            // prints as 4.0; null memory stays null.
            val memoryInGB = memory?.div(1024.0 * 1024.0 * 1024.0)

            com.bumptech.glide.e_2.w(
                "IBG-Core",
                "OS-Version: ${Build.VERSION.SDK_INT}, " +
                        "RAM: ${"%.1f".format(memoryInGB)}GB, " +
                        "CPU-Count: $cpuCount, " +
                        "MaxFreq: $cpuFrequency, " +
                        "MemoryClass: $memoryClass, " +
                        "DeviceClass: $deviceClass",
            )
        }
    }
}
