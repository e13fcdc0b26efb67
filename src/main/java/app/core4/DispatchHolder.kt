package app.core4

import keyframes.KeyframeValue

import androidx.media3.common.util.ParsableByteArray
import mediautil.ContactsProjection

import ts.SectionConsumer
import ts.SectionReader
import ts.StreamDemuxer
import ts.TrackIdSource

import retrofit2.Response as ApiResponse2
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.widget.ArrayAdapter

import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException as M_2
import androidx.camera.core.impl.SessionConfig as u0_2
import androidx.fragment.app.p0_2
import androidx.lifecycle.q_2

import com.torlarel.app.activity.SplashActivity
import com.torlarel.app.fragment.AboutFragment
import com.torlarel.app.fragment.EditAccountFragment
import com.torlarel.app.model.ClearCacheData
import com.torlarel.app.model.StatesData

import app.dispatch5.TaskRunnable

import extractors.ExtractorSink
import extractors.MediaExtractor

import drawables.AnimatedDrawableResource

import androidx.camera.core.impl.utils.executor.CameraXExecutors as CameraExecutors

import app.cameracore.CameraController
import app.camera.CaptureCallbackWrapper
import camera2impl.CaptureSessionHandle
import app.cameracore.CameraState as InternalState
import camera2impl.SessionHandler

import asynctasks.CompleteListener
import asynctasks.PendingTask
import asynctasks.TaskContinuation
import tasks.TaskSource

import callbacks.ValueConsumer
import parsers.ManifestParser
import futures.FutureListener
import com.bumptech.glide.load.resource.DefaultOnHeaderDecodedListener as HeaderDecodedListener
import com.bumptech.glide.load.Options as DecodeOptions
import manifests.FilterableManifest
import loaders.LoadInput
import androidx.media3.common.util.ParsableBitArray as ParsableBits
import tsreaders.ProgramTableReader
import prefs.KeyedValue
import apm.logging.ApmLogger
import java.util.concurrent.Executor as CallbackExecutor
import com.google.firebase.FirebaseApp as AppInstance
import extensions.ExtensionLoader
import androidx.camera.core.impl.utils.Threads as ThreadChecks
import lifecycles.LifecycleAdapter
import lifecycles.ManagerRemovalListener
import managers.ChildManagerNode
import factories.ManagerFactory
import installations.InstallationEntry
import installations.RegistrationStatus
import builders.InstallationEntryBuilder
import com.google.gson.JsonObject as JsonObjectNode
import app.core2.AppConfig
import holders.FragmentHolder
import events.Subscription
import listeners.DispatchListener
import app.executor.ExecutorHelper
import app.executor.TaskExecutor
import messaging.MessengerClient
import messaging.ResultContinuation
import registry.PendingRegistry
import androidx.camera.core.Logger as Logs
import camerastate.StateError
import frames.FrameInfo
import events.EventsHandler

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean

import org.json.JSONException
import org.json.JSONObject

/**
 * Shared callback holder; [kind] selects which behaviour the two slots are used for.
 */
open class DispatchHolder (@JvmField val kind: Int, @JvmField var primary: Any?, @JvmField var secondary: Any?) : SectionConsumer, CompleteListener, ValueConsumer, ManifestParser, ApiCallback<Any?>,
    FutureListener, TaskContinuation {

    constructor(session: CameraCaptureSession, handler: SessionHandler) : this(20, session, handler)

    constructor(value: KeyframeValue) : this(7, FrameInfo(0), value)

    constructor(demuxer: StreamDemuxer) : this(4, ParsableBits(ByteArray(4), 4), demuxer)

    constructor(app: AppInstance) : this(17, null, app)

    constructor(factory: ManagerFactory) : this(18, HashMap<Any, Any>(), factory)

    constructor(eventsHandler: EventsHandler) : this(0, eventsHandler, null)

    constructor(loader: ExtensionLoader) : this(15, loader, AtomicBoolean(false))

    /**
     * The flag does not affect construction; both slots start null.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    // Note the reversed order: the first object goes into the secondary slot.
    constructor(kind: Int, secondary: Any?, primary: Any?, swapped: Boolean) : this(kind, primary, secondary)

    /**
     * Kind 7 gets a FrameInfo for updateFrame, and every other kind gets an empty map.
     */
    constructor(kind: Int) : this(kind, if (kind == 7) FrameInfo(0) else HashMap<Any, Any>(), null)

    companion object{
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimated(source: ImageDecoder.Source, width: Int, height: Int, options: DecodeOptions): AnimatedDrawableResource {
            // Throws IOException for any result that is not an AnimatedImageDrawable.
            val decodeDrawable: Drawable = ImageDecoder.decodeDrawable(source, HeaderDecodedListener(width, height, options))
            if (decodeDrawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: $decodeDrawable")
            }
            return AnimatedDrawableResource(decodeDrawable, 2)
        }
    }
    private fun ignoreCallFailure(call: ApiCall<Any?>, e: Throwable) {}
    private fun ignoreRequestFailure(call: ApiCall<Any?>, e: Throwable) {}

    /**
     * Kind 11 appends the loaded states and refreshes the adapter. Any other kind handles only
     * successful responses and leaves the dialog open otherwise.
     */
    override fun onResponse(call: ApiCall<Any?>, response: ApiResponse2<Any?>) {
        when(kind){
            11 -> {
                (secondary as EditAccountFragment).stateList!!.addAll((response.body() as StatesData).statesList)
                (primary as ArrayAdapter<*>).notifyDataSetChanged()
            }
            else -> if (response.raw().isSuccessful) {
                // When actions.logout is true, the session is cleared, the splash screen is
                // started and the current activity finishes. The dialog is dismissed either way.
                if (((response.body() as ClearCacheData).data.get("actions") as JsonObjectNode).getAsJsonPrimitive("logout").asBoolean) {
                    AppConfig.clearSession()
                    val holder = (secondary as FragmentHolder)
                    val intent =
                        Intent((holder.fragment as AboutFragment).context, SplashActivity::class.java)
                    (holder.fragment as AboutFragment).apply {
                        startActivity(intent)
                        activity!!.finish()
                    }
                }
                (primary as Dialog).dismiss()
            }
        }
    }

    @Throws(IOException::class)
    override fun parse(uri: Uri, input: LoadInput): FilterableManifest {
        val manifest: FilterableManifest = (primary as ManifestParser).parse(uri, input)
        // A null or empty key list returns the manifest unfiltered.
        val streamKeys: List<*>? = secondary as List<*>?
        return if ((streamKeys != null)) {
            if (!streamKeys.isEmpty()) {
                manifest.copy(streamKeys as List<androidx.media3.common.StreamKey>) as FilterableManifest
            } else {
                manifest
            }
        } else {
            manifest
        }
    }
    /**
     * Parses a program association section. A table id other than 0, or a clear syntax bit (0x80),
     * is ignored. The six skipped bytes run from the low section-length byte through the
     * last-section-number byte.
     */
    override fun consume(data: ParsableByteArray) {
        if (data.readUnsignedByte() == 0) {
            if ((data.readUnsignedByte() and 0x80) != 0) {
                data.skipBytes(6)
                // Each entry is 4 bytes, so 12 bytes left gives 3 loop passes.
                val programCount: Int = data.bytesLeft() / 4
                for (index in 0 until programCount) {
                    val bits: ParsableBits = primary as ParsableBits
                    data.readBytes(bits.data, 0, 4)
                    bits.setPosition(0)
                    // Each entry holds a 16-bit program number, 3 reserved bits and a 13-bit PID.
                    val programNumber: Int = bits.readBits(16)
                    bits.skipBits(3)
                    val demuxer: StreamDemuxer =
                        secondary as StreamDemuxer
                    // Program number 0 carries no program table, so its PID is skipped.
                    if (programNumber == 0) {
                        bits.skipBits(13)
                    } else {
                        val pid: Int = bits.readBits(13)
                        // A PID that already has a reader keeps it, so repeated sections neither
                        // replace readers nor count a table twice.
                        if (demuxer.payloadReaders.get(pid) == null) {
                            demuxer.payloadReaders.put(pid, SectionReader(ProgramTableReader(demuxer, pid)))
                            ++demuxer.remainingTables
                        }
                    }
                }
                // Unless the demuxer is in mode 2, the reader on PID 0 is dropped so this table is
                // handled only once.
                if ((secondary as StreamDemuxer).mode != 2) {
                    (secondary as StreamDemuxer).payloadReaders.remove(0)
                }
            }
        }
    }

    override fun consume(o: Any?) {
        // Kind 1: the app's state changed (an activity came to the front); the view shown over the
        // activities goes over the one now in front, on the main thread.
        if (kind == 1) {
            ExecutorHelper.runOnMainThread { (primary as invoker.ActivityAttachable).onActivityResumed() }
            return
        }
        val keyedValue = o as KeyedValue
        val key = keyedValue.key
        // The key match ignores case.
        if ((primary as String).equals(key, ignoreCase = true)) {
            (secondary as com.instabug.featuresrequest.ui.custom.n_2).b = keyedValue.value
        }
    }

    override fun init(adjuster: ContactsProjection, output: ExtractorSink, idSource: TrackIdSource) {}
    /**
     * Returns true only when the debug app system property equals this package. Reflection
     * failures are logged and count as no match, and so does a null context.
     */
    fun isDebugApp() : Boolean {
        val context = primary as Context?
        val packageName: String = if (context != null) context.applicationContext.packageName else ""
        val logger = secondary as ApmLogger
        var debugApp: String? = null
        try {
            val systemProperties = Class.forName("android.os.SystemProperties")
            try {
                val declaredMethod: Method = systemProperties.getDeclaredMethod(
                    "get",
                    String::class.java
                )
                try {
                    debugApp = declaredMethod.invoke(null, "debug.instabug.apm.app") as String?
                } catch (e: IllegalAccessException) {
                    logger.logException(if (e.message != null)  e.message!!  else  "" , e)
                } catch (e2: InvocationTargetException) {
                    logger.logException(if (e2.message != null) e2.message!! else "", e2)
                }
            } catch (e3: NoSuchMethodException) {
                logger.logException(if (e3.message != null)  e3.message!!  else "", e3)
            }
        } catch (e4: ClassNotFoundException) {
            logger.logException(if (e4.message != null)  e4.message!!  else "", e4)
        }
        return packageName.isNotEmpty() && packageName == debugApp
    }
    @Throws(CameraAccessException::class)
    fun captureBurst(list: ArrayList<CaptureRequest>, executor: CallbackExecutor, callback: CameraCaptureSession.CaptureCallback?): Int {
        // Callbacks are forwarded through the given executor, while the session itself posts to
        // the handler stored in secondary.
        val wrapper = CaptureCallbackWrapper(executor, callback)
        return (primary as CameraCaptureSession).captureBurst(
            list, wrapper, (secondary as SessionHandler).handler as Handler
        )
    }
    /**
     * Drops both references.
     */
    fun clear() { primary = null; secondary = null}
    /**
     * Double-checked lazy init. The check outside the lock skips locking once the file is set.
     */
    fun installationFile(): File {
        if ((primary as File?) == null) {
            synchronized(this) {
                if ((primary as File?) == null) {
                    val app: AppInstance = (secondary as AppInstance)
                    app.ensureActive()
                    val filesDir = app.applicationContext.filesDir
                    // The persistence key is part of the file name, so each app instance gets its
                    // own file.
                    val fileName = "PersistedInstallation." + (secondary as AppInstance).persistenceKey + ".json"
                    primary = File(filesDir, fileName)
                }
            }
        }
        return (primary as File)
    }
    fun createExtractor(vararg args: Any?): MediaExtractor? {
        val loadFailed = secondary as AtomicBoolean
        // Once loading fails with ClassNotFoundException, the flag stays set. Later calls then
        // return null without trying again.
        val constructor: Constructor<*>? = synchronized(loadFailed) {
            if ((secondary as AtomicBoolean).get()) {
                null
            } else {
                try {
                    (primary as ExtensionLoader).loadConstructor()
                } catch (unused: ClassNotFoundException) {
                    (secondary as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    // Any other load error is rethrown unchecked and does not set the flag.
                    throw RuntimeException("Error instantiating extension", e)
                }
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            return constructor.newInstance(*args) as MediaExtractor
        } catch (e2: Exception) {
            throw IllegalStateException(
                "Unexpected error creating extractor",
                e2
            )
        }
    }
    fun getRequestManager(context: Context, glide: com.bumptech.glide.b_2, lifecycle: q_2, fragmentManager: p0_2, isActive: Boolean ): com.bumptech.glide.n_2 {
        ThreadChecks.checkMainThread()
        ThreadChecks.checkMainThread()
        // Keeps one manager per lifecycle. The removal listener registered below ties each entry
        // to its lifecycle.
        val managers = primary as MutableMap<Any?, com.bumptech.glide.n_2>
        val existing = managers[lifecycle]

        if (existing == null) {
            val lifecycleAdapter = LifecycleAdapter(lifecycle)
            val childNode = ChildManagerNode(this, fragmentManager)
            val manager = com.bumptech.glide.n_2(
                glide,
                lifecycleAdapter,
                childNode,
                context
            )

            managers[lifecycle] = manager
            lifecycleAdapter.addListener(ManagerRemovalListener(this, lifecycle))

            if(isActive) {
                manager.onStart()
            }

            return manager
        } else {
            return existing
        }
    }
    /**
     * Builds an unmodifiable copy once and caches it. Later changes to the primary map are not
     * seen until secondary is cleared.
     */
    @Synchronized
    fun snapshot(): Map<*, *> {
            if ((secondary as Map<*, *>?) == null) {
                secondary = Collections.unmodifiableMap(
                    HashMap<Any?, Any?>(primary as HashMap<Any?, Any?>)
                )
            }
            return (secondary as Map<*, *>)
    }
    /**
     * The base version ignores the frame and returns the stored keyframe value.
     */
    open fun resolveValue(frameInfo: FrameInfo) : Any? {
        return (secondary as KeyframeValue?)
    }

    /**
     * Every call overwrites the same FrameInfo, so resolveValue must read it before the next call.
     */
    fun updateFrame(startFrame: Float, endFrame: Float, startValue: Any?, endValue: Any?, linearProgress: Float, interpolatedProgress: Float, overallProgress: Float): Any? {
        val frameInfo: FrameInfo = primary as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return resolveValue(frameInfo)
    }
    fun writeInstallation(entry: InstallationEntry) {
        try {
            val obj: JSONObject = JSONObject()
            obj.put("Fid", entry.fid)
            // Status is stored as an enum ordinal, and readInstallation indexes values() with it.
            // Reordering RegistrationStatus changes how stored files are read.
            obj.put("Status", entry.status.ordinal)
            obj.put("AuthToken", entry.authToken)
            obj.put("RefreshToken", entry.refreshToken)
            obj.put("TokenCreationEpochInSecs", entry.tokenCreatedAt)
            obj.put("ExpiresInSecs", entry.expiresIn)
            obj.put("FisError", entry.fisError)
            val app: AppInstance = this.secondary as AppInstance
            app.ensureActive()
            val file: File = File.createTempFile("PersistedInstallation", "tmp", app.applicationContext.filesDir)
            val fileOutputStream: FileOutputStream = FileOutputStream(file)
            fileOutputStream.use { it.write(obj.toString().toByteArray(Charsets.UTF_8)) }
            // The temp file is written fully before being renamed onto the target, so readers
            // never see a half-written file.
            if (file.renameTo(installationFile())) {
                return
            }
            throw IOException("unable to rename the tmpfile to PersistedInstallation")
        } catch (e: JSONException) {
        } catch (e2: IOException) {
        }
    }

    override fun onComplete(task: PendingTask) {
        val registry = primary as PendingRegistry
        val source = secondary as TaskSource
        synchronized(registry.lock) {
            // Removal happens under the registry lock so it cannot race with additions.
            registry.pending.remove(source)
        }
    }


    override fun onFailure(e: Throwable) {
        when (e) {
            is M_2 -> {
                // Finds the first attached config using the closed surface. If it has an error
                // listener, that listener is called on the main thread.
                val surface = e.deferrableSurface
                val controller = secondary as CameraController
                var matched: u0_2? = null
                for (config in controller.attachState.attachedSessionConfigs() as Collection<u0_2>) {
                    if (config.surfaces.contains(surface)) {
                        matched = config
                        break
                    }
                }
                if (matched != null) {
                    val cameraController = secondary as CameraController
                    val executor = CameraExecutors.mainThreadExecutor()
                    val errorListener = matched.errorListener
                    if (errorListener != null) {
                        cameraController.debugLog("Posting surface closed", Throwable())
                        executor.execute(
                            TaskRunnable(
                                27, errorListener, matched
                            )
                        )
                    }
                }
            }
            is CancellationException -> {
                (secondary as CameraController).debugLog("Unable to configure camera cancelled", null)
            }
            else -> {
                var controller = (secondary as CameraController)
                // The error state is applied only while the controller is still OPENED.
                if (controller.state == InternalState.OPENED) {
                    controller.setStateWithError(InternalState.OPENED, StateError(4, e), true)
                }
                Logs.e("Camera2CameraImpl","Unable to configure camera " + (secondary as CameraController), e)
                controller = (secondary as CameraController)
                // Only the session this callback belongs to is reset, so a newer session is not
                // torn down.
                if (controller.captureSession === primary as CaptureSessionHandle) {
                    controller.resetCaptureSession()
                }
            }
        }
    }

    override fun onSuccess(o: Any?) {
        // Moves to CONFIGURED only when the tracker is in mode 2 and the camera is still OPENED.
        if((secondary as CameraController).configTracker.mode == 2 && (secondary as CameraController).state == InternalState.OPENED) {
            (secondary as CameraController).setState(InternalState.CONFIGURED)
        }
    }
    /**
     * A missing, unreadable or malformed file yields an empty object. The entry then falls back to
     * ATTEMPT_MIGRATION status, zero times and null strings.
     */
    fun readInstallation(): InstallationEntry {
        val byteArrayOutputStream: ByteArrayOutputStream = ByteArrayOutputStream()
        val bArr: ByteArray = ByteArray(16384)
        val jSONObject: JSONObject = try {
            FileInputStream(installationFile()).use { fileInputStream ->
                while (true) {
                    val read: Int = fileInputStream.read(bArr, 0, 16384)
                    if (read < 0) {
                        break
                    }
                    byteArrayOutputStream.write(bArr, 0, read)
                }
                JSONObject(byteArrayOutputStream.toString())
            }
        } catch (unused: IOException) {
            JSONObject()
        } catch (e2: JSONException) {
            JSONObject()
        }
        val optString: String? = jSONObject.optString("Fid", null)
        val migration = RegistrationStatus.ATTEMPT_MIGRATION
        val optInt: Int = jSONObject.optInt("Status", migration.ordinal)
        val optString2: String? = jSONObject.optString("AuthToken", null)
        val optString3: String? =
            jSONObject.optString("RefreshToken", null)
        val optLong: Long = jSONObject.optLong("TokenCreationEpochInSecs", 0L)
        val optLong2: Long = jSONObject.optLong("ExpiresInSecs", 0L)
        val optString4: String? =
            jSONObject.optString("FisError", null)
        // The defaults set first are overwritten by the read values. A stored Status outside the
        // enum range makes the values() lookup throw.
        val builder: InstallationEntryBuilder = InstallationEntryBuilder().apply {
            tokenCreatedAt = 0L
            setStatus(migration)
            expiresIn = 0L
            fid = optString
            setStatus(RegistrationStatus.values()[optInt])
            authToken = optString2
            refreshToken = optString3
            tokenCreatedAt = optLong
            expiresIn = optLong2
            fisError = optString4
        }
        return builder.build()
    }
    fun setRepeatingRequest(request: CaptureRequest, executor: CallbackExecutor, callback: CameraCaptureSession.CaptureCallback?): Int {
        val wrapper = CaptureCallbackWrapper(executor, callback)
        return (primary as CameraCaptureSession).setRepeatingRequest(
            request,
            wrapper,
            (secondary as SessionHandler).handler as Handler
        )
    }
    /**
     * Subscribes at most once; the lock stops two threads from both subscribing.
     */
    fun ensureSubscription() {
        synchronized(this) {
            val current = secondary as Subscription?
            secondary = current ?: AppStateMonitor.INSTANCE.registerSubscriber(DispatchListener(this, 1))
        }
    }
    override fun then(task: PendingTask): Any? {
        val client: MessengerClient = primary as MessengerClient
        // Failed tasks pass through unchanged. Only a result bundle holding the "google.messenger"
        // key triggers a resend of the stored bundle.
        if (!task.isSuccessful()) {
            return task
        }
        val bundle: Bundle? = task.result as Bundle?
        if (bundle != null && bundle.containsKey("google.messenger")) {
            return client.send(secondary as Bundle).continueWithTask(TaskExecutor(0), ResultContinuation.INSTANCE)
        } else {
            return task
        }
    }

    override fun onFailure(call: ApiCall<Any?>, e: Throwable) {
    }
}
