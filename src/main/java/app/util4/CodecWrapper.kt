/*
 * Holds two untyped slots, primary and secondary, and gives them a different meaning in each
 * method. One class therefore serves as a MediaCodec adapter, a camera manager helper, an observer
 * registry, a Retrofit callback for a points redemption, a log and crash file writer, a database
 * insert task, a script evaluator and a flow. Each constructor fills the slots with one particular
 * pair of objects. Methods cast the slots when they are called, so calling a method on an instance
 * built for a different pair throws ClassCastException. Observer and camera-callback registration
 * lock on the map held in secondary, so additions and removals from different threads happen one
 * at a time.
 */
package app.util4

import actions.ActionListener
import app.core2.Dialogs
import android.app.Dialog
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Surface
import android.view.View
import androidx.camera.core.impl.L_2
import androidx.camera.core.impl.Y_2
import androidx.camera.core.impl.d0_2
import androidx.camera.core.impl.e0_2
import androidx.camera.view.a_2
import androidx.lifecycle.G_2
import com.google.android.gms.common.api.internal.RemoteCall
import holders.FragmentHolder
import android.hardware.camera2.CameraManager.AvailabilityCallback as CameraAvailabilityCallback
import camera2.StateCallbackWrapper
import camera2.SurfaceCombination
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.google.android.gms.internal.measurement.S_2
import com.google.android.gms.internal.measurement.c_2
import com.google.android.gms.internal.measurement.e3_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.location.LocationRequest
import com.torlarel.app.fragment.HeaderDataCallback
import com.torlarel.app.fragment.RewardsFragment
import androidx.camera.core.CameraUnavailableException
import reporting.ErrorReporter as ErrorMessages
import compat.AvailabilityCallbackWrapper
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import androidx.camera.camera2.internal.compat.CameraManagerCompat
import com.instabug.library.Instabug as CoreContext
import db.FeatureRegistry as ReportingState
import crashes.CrashReport as Crash
import storage.CrashStore as CrashCache
import com.instabug.library.encryption.EncryptionManager as Encryptor
import database.DatabaseManager
import androidx.media3.decoder.CryptoInfo
import errors.ErrorParser
import events.EventBus
import execution.ReturnableExecutable
import java.util.concurrent.Executor as CameraExecutor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import flowinternal.SafeCollector
import app.tasks.TaskHandler as ConsumerAdapter
import handlers.EventHandler
import http.UrlEncoding
import com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener as InsetsListener
import com.google.android.material.internal.ViewUtils.RelativePadding
import com.google.android.gms.common.api.internal.ListenerHolder
import location.LocationClient
import persistence.CrashFileStore as FileStore
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Util
import mediacodec.FrameRenderedCallback
import mediacodec.MediaCodecAdapter
import model.NonFatalOccurrence
import app.network.RtService
import params.CameraManagerParams
import profile.CamcorderProfileHelper
import prompt.PromptController
import providers.DefaultProviders
import com.torlarel.app.fragment.OwnedRedeemListener
import reports.ReportListener
import reports.ReportEvent
import reports.ReportInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import runnables.ObserverSwap
import script.ScriptContext
import session.SessionManager
import com.instabug.library.internal.servicelocator.CoreServiceLocator
import shared.StateHolder
import storage.DiskOperation
import com.instabug.library.internal.storage.operation.DiskOperationCallback
import support.CrashCleanup
import androidx.camera.core.impl.utils.executor.CameraXExecutors as MainExecutors
import com.instabug.library.util.memory.MemoryUtils as MemoryCheck
import app.util3.Logger2 as NonFatalReporter
import com.google.android.gms.tasks.TaskCompletionSource
import androidx.camera.core.impl.utils.MainThreadAsyncHandler
import video.OnFrameRenderedListener
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Objects
import java.util.TreeMap
import java.util.concurrent.Executor
import java.util.regex.Pattern
import kotlin.coroutines.coroutineContext

/**
 * Most members read primary and secondary through unchecked casts, so the constructor an instance
 * was built with decides which of these interface methods can be called on it.
 */
open class CodecWrapper : DiskOperation, ReturnableExecutable, MediaCodecAdapter, e0_2, Callback<Any?>,
    OnApplyWindowInsetsListener, DiskOperationCallback<Comparable<*>?>, RemoteCall<Any, Any>, Flow<Any?> {

    /**
     * First slot. Its type depends on the constructor: a MediaCodec, a map of surface
     * combinations, a CameraManager, a container, a dialog, a file, shared preferences or a flow
     * start action.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot, paired with primary. It is often the state holder, params or lock-protected map
     * that the methods of primary need.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Codec form, used by the MediaCodecAdapter methods. The holder is kept in secondary so
     * release can unregister the same codec.
     */
    constructor(
        mediaCodec: MediaCodec,
        loudnessCodecController: StateHolder?
    ) {
        primary = mediaCodec
        secondary = loudnessCodecController
        // Loudness registration runs only on API level 35 and above. When the controller is absent
        // or addMediaCodec returns true, the codec is added to the holder's set, and checkState
        // throws IllegalStateException if the same codec was already there.
        if (Util

                .SDK_INT >= 35 && loudnessCodecController != null) {
            val controller = loudnessCodecController.payload as LoudnessCodecController?
            if (controller == null || controller.addMediaCodec(mediaCodec)) {
                val codecs = loudnessCodecController.items as HashSet<MediaCodec?>
                Assertions.checkState(codecs.add(mediaCodec))
            }
        }
    }

    /**
     * Camera form: builds one SurfaceCombination per camera id, and they all share one
     * CamcorderProfileHelper. For example, keys {"0", "1"} leave two entries in the map in
     * primary.
     */
    @Throws(CameraUnavailableException::class)
    constructor(
        context: Context,
        cameraManager: Any?,
        keys: LinkedHashSet<String>
    ) {
        val profileHelper = CamcorderProfileHelper()
        val map = HashMap<String, SurfaceCombination>()
        primary = map
        secondary = profileHelper
        // A CameraManagerCompat that is passed in is reused. Any other value leads to a new one
        // bound to the main-thread async handler.
        val managerCompat = if (cameraManager is CameraManagerCompat) cameraManager else CameraManagerCompat.from(context, MainThreadAsyncHandler.getInstance())

        for (next in keys) {
            val add = SurfaceCombination(
                context,
                next, managerCompat,
                secondary as CamcorderProfileHelper
            )
            map[next] = add
        }
    }

    /**
     * Camera manager form, used by getCameraCharacteristics, openCamera and the availability
     * callback methods. The system service may be null, and then those calls fail when they cast
     * primary.
     */
    constructor(context: Context, params: CameraManagerParams) {
        primary = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager?
        secondary = params
    }

    /**
     * The kind value picks the container pair. An unknown kind falls through to the last branch.
     */
    constructor(kind: Int) {
        when (kind) {
            10 -> {
                // Sorted maps read by evaluate, which visits their keys in ascending order.
                primary = TreeMap<Any, Any>()
                secondary = TreeMap<Any, Any>()
            }

            15 -> {
                // Both values are lazy, so nothing is built until first access.
                primary = lazy(
                    DefaultProviders.primaryInitializer
                )
                secondary = lazy(
                    DefaultProviders.secondaryInitializer
                )
                // Every instance built with kind 15 adds one more subscriber to the event bus, and
                // that subscriber holds a reference to this instance.
                EventBus.getEvents().subscribe(
                    ConsumerAdapter(
                        EventHandler(
                            this,
                            12
                        ), 16
                    )
                )
            }

            17 -> {
                // Insertion-ordered maps, so iterating them follows the order entries were put in.
                primary = LinkedHashMap<Any?, Any?>()
                secondary = LinkedHashMap<Any?, Any?>()
            }

            21 -> {
                // Parallel lists filled by add: names in primary, values in secondary.
                primary = ArrayList<Any>()
                secondary = ArrayList<Any>()
            }

            else -> {
                // The HashMap in secondary is the observer map that q and h lock and change.
                this.primary = G_2()
                this.secondary =
                    HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * The argument order is swapped: the first argument goes to secondary and the second to
     * primary.
     */
    constructor(secondaryValue: Any?, primaryValue: Any?) {
        this.secondary = secondaryValue
        this.primary = primaryValue
    }

    /**
     * Both slots stay null until assigned, as initialize does.
     */
    constructor() {}

    /**
     * Unlike the two-argument form, the values go to primary and secondary in the order given. The
     * flag is not read.
     */
    constructor(primaryValue: Any?, secondaryValue: Any?, flag: Boolean) {
        primary = primaryValue
        secondary = secondaryValue
    }

    companion object {
        /**
         * Shared instance that holds the bug-reporting preferences. It is replaced each time
         * initialize runs.
         */
        @JvmField
        var instance: CodecWrapper? = null

        /**
         * Creates the instance on first use only when an application context is available, so it
         * can still return null. The lock is the companion object, which is the same lock
         * initialize uses.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(): CodecWrapper? {
            if (instance == null && CoreContext.getApplicationContext() != null) {
                initialize(CoreContext.getApplicationContext())
            }

            return instance
        }

        /**
         * Puts the "instabug_bug_reporting" shared preferences in primary and their editor in
         * secondary. If the preferences are null, the editor stays null. A null context throws
         * NullPointerException through the non-null assertion.
         */
        @Synchronized
        @JvmStatic
        fun initialize(context: Context?) {
            instance = CodecWrapper().apply {
                val preferences = CoreServiceLocator.getInstabugSharedPreferences(context!!, "instabug_bug_reporting")
                this.primary = preferences
                if (preferences != null) {
                    this.secondary = preferences.edit()
                }
            }
        }
    }

    /**
     * Passes the framework form of the crypto info and always uses offset 0, so the encrypted data
     * must start at the beginning of the input buffer.
     */
    override fun queueSecureInputBuffer(index: Int, cryptoInfo: CryptoInfo, presentationTimeUs: Long, flags: Int) {
        val frameworkCryptoInfo: MediaCodec.CryptoInfo = cryptoInfo.frameworkCryptoInfo
        (primary as MediaCodec).queueSecureInputBuffer(index, 0, frameworkCryptoInfo, presentationTimeUs, flags)
    }

    /**
     * Offset is fixed at 0, so size counts bytes from the start of the buffer.
     */
    override fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (primary as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun setParameters(bundle: Bundle?) {
        (primary as MediaCodec).setParameters(bundle)
    }

    override fun getInputBuffer(index: Int): ByteBuffer? {
        return (primary as MediaCodec).getInputBuffer(index)
    }

    /**
     * On API levels 30 to 32 the codec is stopped before release. The finally block makes sure the
     * loudness unregistration (API 35 and above, matching the constructor) and release still run
     * when stop throws.
     */
    override fun release() {
        val holder = secondary as StateHolder?
        val codec = primary as MediaCodec
        try {
            if (Util

                    .SDK_INT >= 30) {
                if (Util

                        .SDK_INT < 33) {
                    codec.stop()
                }
            }
        } finally {
            if (Util

                    .SDK_INT >= 35 && holder != null) {
                holder.unregister(codec)
            }

            codec.release()
        }
    }

    /**
     * A zero timeout makes each call return at once. The result is a buffer index or a negative
     * status other than -3, and the caller must handle those statuses.
     */
    override fun dequeueOutputBufferIndex(bufferInfo: MediaCodec.BufferInfo): Int {
        var dequeueOutputBuffer: Int
        // -3 means the output buffers changed; ask again
        do {
            dequeueOutputBuffer =
                (primary as MediaCodec).dequeueOutputBuffer(bufferInfo, 0L)
        } while (dequeueOutputBuffer == -3)
        return dequeueOutputBuffer
    }

    /**
     * The buffer is given back without being rendered to the surface.
     */
    override fun releaseOutputBuffer(index: Int) {
        (primary as MediaCodec).releaseOutputBuffer(index, false)
    }

    override fun flush() {
        (primary as MediaCodec).flush()
    }

    override fun getOutputBuffer(index: Int): ByteBuffer? {
        return (primary as MediaCodec).getOutputBuffer(index)
    }

    /**
     * Renders the buffer at the given system timestamp in nanoseconds.
     */
    override fun releaseOutputBuffer(index: Int, renderTimestampNs: Long) {
        (primary as MediaCodec).releaseOutputBuffer(index, renderTimestampNs)
    }

    /**
     * Returns at once with a negative value when no input buffer is free.
     */
    override fun dequeueInputBufferIndex(): Int {
        return (primary as MediaCodec).dequeueInputBuffer(0L)
    }

    override fun setVideoScalingMode(scalingMode: Int) {
        (primary as MediaCodec).setVideoScalingMode(scalingMode)
    }

    /**
     * Removes the observer's entry while holding the map lock. It clears the entry's a flag before
     * posting L_2 on the main thread, so the flag is already false when the posted work runs. An
     * unknown observer does nothing.
     */
    override fun h(observer: d0_2?) {
        synchronized(secondary as HashMap<Any?, Any?>) {
            val adapter = (secondary as HashMap<Any?, Any?>).remove(observer) as Y_2?
            if (adapter != null) {
                adapter.a.set(false)
                MainExecutors.mainThreadExecutor().execute(L_2(1, this, adapter))
            }
        }
    }

    override fun getOutputFormat(): MediaFormat? {
        return (primary as MediaCodec).outputFormat
    }

    override fun detachOutputSurface() {
        (primary as MediaCodec).detachOutputSurface()
    }

    /**
     * Registering an observer that is already present replaces its entry. The old entry's a flag
     * is cleared first, then the new Y_2 is stored and ObserverSwap is posted on the main thread
     * with both, where the old one may be null.
     */
    override fun q(executor: Executor?, observer: d0_2?) {
        synchronized(this.secondary as HashMap<Any?, Any?>) {
            val oldAdapter = (secondary as HashMap<Any?, Any?>).get(observer) as Y_2?
            if (oldAdapter != null) {
                oldAdapter.a.set(false)
            }

            // An observer that is not an a_2 throws ClassCastException here, after the old flag
            // has already been cleared.
            val newAdapter = Y_2(executor, observer as a_2)
            val map = secondary as HashMap<Any?, Any?>
            map[observer] = newAdapter
            MainExecutors.mainThreadExecutor().execute(
                ObserverSwap(
                    this,
                    oldAdapter,
                    newAdapter, 13
                )
            )
        }
    }

    /**
     * A null surface throws NullPointerException through the assertion.
     */
    override fun setOutputSurface(surface: Surface?) {
        (primary as MediaCodec).setOutputSurface(surface!!)
    }

    /**
     * Retrofit callback for a redemption request. Primary is the progress dialog, and secondary is
     * a holder whose label gives the points and whose payload gives the fragment owner.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val raw = response.raw()
        val successful = raw.isSuccessful
        val dialog = this.primary as Dialog?
        val holder = secondary as StateHolder?

        if (successful) {
            dialog?.cancel()
            // Takes the first run of digits in the label. For example, "Redeem 1500 pts" in a US
            // locale yields "1,500 points redeemed!". A label without digits yields just " points
            // redeemed!". More digits than Integer.valueOf accepts throws NumberFormatException.
            val matcher = Pattern.compile("\\d+").matcher(holder!!.label as String?)
            val builder = StringBuilder()
            if (matcher.find()) {
                val format =
                    NumberFormat.getInstance().format(Integer.valueOf(matcher.group(0)))
                builder.append(format)
            }
            val sb = builder.append(" points redeemed!").toString()
            val listener = holder.payload as OwnedRedeemListener
            val context = ((listener.owner as FragmentHolder).fragment as RewardsFragment).context
            Dialogs.showDoneDialog(sb, "", -1, context, ActionListener(this, 19))
            Objects.requireNonNull(((listener.owner as FragmentHolder).fragment as RewardsFragment).viewModel)
            val latitude = ((listener.owner as FragmentHolder).fragment as RewardsFragment).location.latitude().toString()
            // After a redemption succeeds, the header data is requested again using the fragment's
            // current location.
            val longitude = ((listener.owner as FragmentHolder).fragment as RewardsFragment).location.longitude().toString()
            (RtService.rtService.getUserHeaderCall(latitude, longitude) as Call<Any?>)
                .enqueue(HeaderDataCallback(this))
            return
        }
        // Unsuccessful responses only dismiss the dialog. An error dialog is shown only for status
        // 405.
        dialog?.cancel()
        if (raw.code == 405) {
            val responseStatus = ErrorParser.parse(response).responseStatus
            val listener = holder!!.payload as OwnedRedeemListener
            Dialogs.showErrorDialog(((listener.owner as FragmentHolder).fragment as RewardsFragment).context, responseStatus)
        }
    }

    /**
     * Appends one encrypted message to the file in primary, followed by "\n\r". Nothing is written
     * when the context is null or memory is low. A null encryption result is reported as non-fatal
     * instead of being written.
     */
    @Throws(IOException::class)
    fun writeLogs(context: Context?, message: String?) {
        if (context != null) {
            if (!MemoryCheck.isLowMemory(context)) {
                // The file is opened outside the try, so an IOException from opening propagates to
                // the caller, while errors raised during writing are logged and swallowed.
                val fileOutputStream = FileOutputStream(primary as File, true)
                try {
                    val encrypted = Encryptor.encrypt(message)
                    if (encrypted != null) {
                        fileOutputStream.write(encrypted.toByteArray(Charsets.UTF_8))
                        fileOutputStream.write("\n\r".toByteArray(Charsets.UTF_8))
                    } else {
                        NonFatalReporter.report(
                            0,
                            "Couldn't write logs to file due to error in encryption",
                            Exception("Error writing logs exception")
                        )
                    }
                } catch (e: Throwable) {
                    try {
                        e_2.r("IBG-Core", "Error while attamp to write log disk operator" + e.message)
                        Log.e("IBG-Core", "Couldn't write logs to disk due to " + e.message)
                    } finally {
                        fileOutputStream.close()
                    }
                    return
                }
                // Normal path close. The error path closes in its own finally block.
                fileOutputStream.close()
            } else {
                Log.e("IBG-Core", "Couldn't write logs to disk due to low memory")
            }
        } else {
            Log.e("IBG-Core", "Couldn't write logs to disk due to null context")
        }
    }

    /**
     * Both name and value are canonicalized with the same encode set. The two lists grow together,
     * so index i of the names pairs with index i of the values.
     */
    fun add(name: String, value: String) {
        val names = this.primary as ArrayList<String>
        names.add(UrlEncoding.canonicalize(0, 0, 91, name, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false))
        val values = this.secondary as ArrayList<String>
        values.add(UrlEncoding.canonicalize(0, 0, 91, value, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false))
    }

    /**
     * Builds the event from the report info's key and name, submits it and disables the prompt if
     * one exists. The registry flag is cleared and reset last. requireNonNull throws when no
     * SessionManager instance exists.
     */
    fun finishReport() {
        Objects.requireNonNull(SessionManager.getInstance())
        val event = ReportEvent()
        val info = this.primary as ReportInfo
        event.key = info.key
        event.name = info.name
        event.data = d_2.b()
        SessionManager.submit(event)
        if (PromptController.getInstance() != null) {
            PromptController.getInstance()!!.setEnabled(false)
        }
        Objects.requireNonNull(secondary as ReportListener?)
        ReportingState.getInstance().active = false
        ReportingState.getInstance().reset()
    }

    /**
     * Creates an empty file named by primary in the store's files directory. An existing file is
     * not an error because createNewFile then just returns false, and an IOException is logged
     * rather than thrown.
     */
    fun createMarker() {
        val name = primary as String
        try {
            val store = secondary as FileStore
            File(store.filesDir, name).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: ".plus(name), e)
        }
    }

    /**
     * The message to write comes from secondary. A Uri for the file is returned even when writing
     * failed or was skipped.
     */
    override fun execute(input: Any?): Any? {
        val context = input as Context?
        try {
            writeLogs(context, secondary as String?)
        } catch (e: IOException) {
            Log.e("IBG-Core", "Error while writing logsto disk: ", e)
        }
        return Uri.fromFile(primary as File?)
    }

    /**
     * Forwards the listener holder and request to the location client, and the task source is
     * passed along as the completion target.
     */
    override fun accept(client: Any, taskSource: Any) {
        val source = taskSource as TaskCompletionSource<Any?>?
        (client as LocationClient).requestLocationUpdates(
            primary as ListenerHolder<*>?,
            secondary as LocationRequest?, source
        )
    }

    /**
     * Turns the framework CameraAccessException into the compat exception type the callers
     * declare.
     */
    @Throws(CameraAccessExceptionCompat::class)
    fun getCameraCharacteristics(cameraId: String): CameraCharacteristics {
        try {
            return (primary as CameraManager).getCameraCharacteristics(cameraId)
        } catch (e: CameraAccessException) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e)
        }
    }

    /**
     * Returns the shared immutable empty set whatever the slots hold.
     */
    @Throws(CameraAccessExceptionCompat::class)
    fun getCameraIdSet(): Set<*> {
        return Collections.EMPTY_SET
    }

    /**
     * Disk operation success: deletes the crash from primary using the context in secondary, then
     * removes it from the cache only when it has an id. The result argument is not read.
     */
    override fun onSuccess(result: Comparable<*>?) {
        val crash = primary as Crash
        val id = crash.id

        e_2.w("IBG-CR", "deleting crash:$id")
        CrashCleanup.delete(crash, secondary as Context?)
        if (id != null) {
            CrashCache.remove(id)
        }
    }

    /**
     * A failed deletion is only logged.
     */
    override fun onFailure(t: Throwable) {
        e_2.r("IBG-CR", "Error " + t.message + " while deleting crash state file")
    }

    /**
     * Null executor or callback throws before the camera is touched. The handler for the open call
     * comes from the params in secondary.
     */
    @Throws(CameraAccessExceptionCompat::class)
    fun openCamera(cameraId: String?, executor: CameraExecutor?, callback: CameraDevice.StateCallback?) {
        Objects.requireNonNull(executor)
        Objects.requireNonNull(callback)
        val wrapper = StateCallbackWrapper(executor, callback)

        val params = secondary as CameraManagerParams
        try {
            (primary as CameraManager).openCamera(cameraId!!, wrapper, params.handler as Handler?)
        } catch (e: CameraAccessException) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e)
        }
    }

    /**
     * Keeps one wrapper per callback in the params map, so registering the same callback twice
     * passes the same wrapper object to the CameraManager. The lookup and the insert happen under
     * one lock.
     */
    fun registerAvailabilityCallback(executor: CameraExecutor?, callback: CameraAvailabilityCallback?) {
        val params = secondary as CameraManagerParams
        val map = params.wrapperMap as HashMap<Any?, Any?>
        val wrapper = synchronized(map) {
            var existing = map[callback] as AvailabilityCallbackWrapper?
            if (existing == null) {
                existing = AvailabilityCallbackWrapper(executor, callback)
                map[callback] = existing
            }
            existing
        }
        (primary as CameraManager).registerAvailabilityCallback(wrapper, params.handler as Handler?)
    }

    /**
     * Takes the wrapper out of the map, then marks it disabled under the wrapper's own lock before
     * the manager unregisters it.
     */
    fun unregisterAvailabilityCallback(callback: CameraManager.AvailabilityCallback?) {
        val wrapper: AvailabilityCallbackWrapper?
        if (callback != null) {
            val params = secondary as CameraManagerParams
            val map = params.wrapperMap as HashMap<Any?, Any?>
            wrapper = synchronized(map) {
                map.remove(callback) as AvailabilityCallbackWrapper?
            }
        } else {
            wrapper = null
        }

        if (wrapper != null) {
            synchronized(wrapper.lock) {
                wrapper.disabled = true
            }
        }

        (primary as CameraManager).unregisterAvailabilityCallback(wrapper!!)
    }

    /**
     * Runs each callable in primary in ascending key order against one e3_2 built from the holder.
     * A snapshot of the payload is taken before each call and restored afterward when the result
     * code is 2 or the result is not a g_2. The callables in secondary run afterward without any
     * restore, and their codes are discarded. A null holder throws on the first primary entry.
     */
    fun evaluate(context: ScriptContext?, holder: StateHolder?) {
        val e3 = e3_2(holder)
        val treeMap = primary as TreeMap<Int, Any?>
        for (i in treeMap.keys) {
            val clone = (holder!!.payload as c_2).clone() as c_2
            val result = (treeMap[i] as o_2).c(context, Collections.singletonList(e3))
            val code = if (result is g_2) S_2.k(result.a) else -1
            // restore the snapshot unless the callable returned another result code
            if (code == 2 || code == -1) {
                holder.payload = clone
            }
        }
        val treeMap2 = secondary as TreeMap<Int, Any?>
        for (i2 in treeMap2.keys) {
            val result = (treeMap2[i2] as o_2).c(
                context,
                Collections.singletonList(e3)
            )
            if (result is g_2) {
                S_2.k(result.a)
            }
        }
    }

    /**
     * Copies the stored padding into a new RelativePadding, so the listener can change the copy
     * while the original in secondary keeps its values for the next insets pass.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val padding = RelativePadding(0, 0, 0, 0)
        val original = this.secondary as RelativePadding
        padding.start = original.start
        padding.top = original.top
        padding.end = original.end
        padding.bottom = original.bottom
        val listener = primary as InsetsListener
        return listener.onApplyWindowInsets(view, insets, padding)
    }

    /**
     * Inserts the occurrence in primary into the non_fatal_occurrence table, using the manager in
     * secondary after prepare. It returns the row id, or -1 when the database is not open or the
     * insert throws. OutOfMemoryError is caught separately because it is not an Exception.
     */
    override fun run(): Any? {
        val result: Long = -1L
        val manager = secondary as DatabaseManager
        manager.prepare()
        try {
            if (manager.isOpen()) {
                val database = manager.database as SQLiteDatabase
                val occurrence = primary as NonFatalOccurrence
                return database.insertWithOnConflict(
                    "non_fatal_occurrence",
                    null,
                    occurrence.toContentValues(),
                    4
                )
            }
            manager.logError("DB insertion with on conflict failed database is not initialized")
            return result
        } catch (e: Exception) {
            manager.logError(
                ErrorMessages.appendException(
                    e, StringBuilder("DB insertion with on conflict failed: "), e, 0,
                    "DB insertion with on conflict failed due to: "
                ).append(e.message)
                    .append(Arrays.toString(e.stackTrace)).toString()
            )
        } catch (e: OutOfMemoryError) {
            manager.logError(
                ErrorMessages.appendError(
                    e, StringBuilder("DB insertion with on conflict failed: "), e, 0,
                    "DB insertion with on conflict failed due to: "
                ).append(e.message)
                    .append(Arrays.toString(e.stackTrace)).toString()
            )
        }
        return result
    }

    /**
     * Wraps the listener so callbacks arrive on the given handler.
     */
    override fun setOnFrameRenderedListener(listener: OnFrameRenderedListener?, handler: Handler?) {
        val callback = FrameRenderedCallback(this, listener, 1)
        (primary as MediaCodec).setOnFrameRenderedListener(callback, handler)
    }

    /**
     * Network failure only dismisses the dialog, with no message to the user.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        val dialog = primary as Dialog?
        dialog?.cancel()
    }

    // runs the start action on a safe collector, then collects the upstream flow
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The safe collector is bound to the calling coroutine context. It is released in finally
        // even when the start action throws, and then the upstream in secondary is collected with
        // the caller's own collector.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            (primary as suspend (FlowCollector<Any?>) -> Any?).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
        val upstream = secondary as Flow<Any?>
        upstream.collect(collector)
    }
}
