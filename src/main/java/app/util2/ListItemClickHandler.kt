/*
 * Routes many unrelated callbacks and helpers through one class that holds two untyped slots,
 * first and second, plus an integer kind fixed when the instance is built. Each constructor fills
 * the slots for one role, such as preference access, camera capture metadata, bitmap compression,
 * view-to-window point mapping, network responses, or failing pending results. Later method calls
 * cast those slots back to the types that role expects, and some callbacks branch on kind. A
 * method used on an instance built for a different role therefore fails with a ClassCastException
 * or NullPointerException. The companion object hands out two lazily created shared instances
 * backed by preferences, and it also builds JSON-escaped name lists.
 */
package app.util2

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewParent
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.camera.core.impl.CameraCaptureMetaData
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.TagBundle
import app.bytes.ByteOptions
import okio.Buffer as ByteSink
import okio.ByteString
import app.camera.ScreenshotQueue
import app.camera.ScreenshotResult
import app.capture.ScreenshotHolder
import com.google.android.gms.common.util.CollectionUtils
import app.common.ResultWrapper
import app.common.TextFormat
import app.config.ConfigurationsProvider
import app.repro.ConfigurationsHandlerDelegate as ConfigurationHandler
import events.AnalyticsEventReceiver as Logger
import app.core.config.DefaultConfigurationHandler
import app.core.locator.CoreServiceLocator
import app.core2.Dialogs
import app.core3.ActivityProvider
import app.di.factory.CoreRegistry
import app.dispatch4.TaskDispatcher
import app.document2.RegistrationEntry
import app.document2.DepthSortedSet as TaggedHolder
import com.google.android.gms.common.api.ApiException as StatusException
import app.features.FeatureRegistry
import app.features.config.FeatureConfigurationHandler
import app.functions.ValueInitializer
import app.futures.Listener
import app.graphics.MatrixConverter
import app.graphics.MatrixUtils
import app.handler.AppiumServer
import com.instabug.library.internal.storage.AttachmentsUtility as AnrCleaner
import com.instabug.library.settings.SettingsManager as ActionDispatcher
import app.helpers.ByteStringLists
import app.helpers.SurfaceHelper
import app.json.JsonEscapes
import app.logging.CX
import errors.ErrorParser as ResponseParser
import app.preferences.ListResultTask
import app.preferences.PreferenceDelegates
import app.queue.TaskQueue
import devicequirks.CameraQuirks as QuirkRegistry
import app.carwash2.CarWashPagerAdapter as ReceiptLoader
import app.reporting.ReportingServiceLocator
import app.reporting.config.ReportingConfigurationHandler
import app.monitoring.CompressionException
import app.monitoring.ScreenshotLoader
import app.config.NorlaVoConfigurations as CaptureConfigurations
import app.config.NorlaVoConfigurations as CaptureSettings
import java.lang.Runnable as CoreTask
import app.tasks.ResultListener
import app.tasks.Task
import app.tasks.TaskListener
import app.util.MatrixHelper
import app.util.ResultConsumer
import retrofit2.Call as ApiCall
import retrofit2.Callback as ApiCallback
import retrofit2.Response as ApiResponse2
import com.instabug.library.util.InstabugSDKLogger as CoreLogger
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.BasePendingResult
import com.torlarel.app.fragment.StoreDetailFragment
import com.torlarel.app.listItem.CommentItem
import com.torlarel.app.map.model.Directions
import com.torlarel.app.map.model.Route
import com.torlarel.app.model.BaseResponse2
import com.torlarel.app.model.ReceiptData
import java.io.BufferedOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CancellationException

/**
 * Implements several callback interfaces at once. Each override either branches on kind or casts
 * first and second directly, so only the interfaces that match the constructor used behave
 * correctly.
 */
class ListItemClickHandler : ApiCallback<Any?>, Listener, ResultConsumer, CoreTask, CameraCaptureResult, ResultListener {
    /**
     * Set once in every constructor. It selects the branch in the Int constructor, onResponse,
     * both onFailure overloads, onSuccess and toString.
     */
    @JvmField
    val kind: Int

    /**
     * Meaning depends on kind: SharedPreferences for the preference kinds, a Rect for kind 5, a
     * scratch FloatArray for kind 17, a TagBundle for capture results, the lookahead set for kind
     * 16, and so on.
     */
    @JvmField
    var first: Any? = null

    /**
     * The companion value for first. It is often derived from it, as an editor from preferences,
     * or it is the target a callback writes into.
     */
    @JvmField
    var second: Any? = null

    companion object {
        /**
         * Shared preference-backed instance created by getInstance.
         */
        @JvmField
        var instance: ListItemClickHandler? = null

        /**
         * Shared instance backed by the "instabug_announcements" store, kept separate from
         * instance.
         */
        @JvmField
        var announcementsInstance: ListItemClickHandler? = null

        /**
         * Synchronized, so two threads racing on the first call still create only one instance.
         * While ActivityProvider has no context it returns null, and a later call tries again.
         * Kind 0 falls into the Int constructor's else branch, so the slots hold
         * PreferenceDelegates.prefs and its editor.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ListItemClickHandler? {
            // The context is only checked for null here; it is not passed into the constructor.
            val context = ActivityProvider.getContext()

            if (instance == null && context != null) {
                instance = ListItemClickHandler(0)
            }

            return instance
        }

        @JvmStatic
        fun getAnnouncementsInstance(): ListItemClickHandler? {
            // Uses the (kind, flag) constructor, so both slots start null and are filled below.
            if (announcementsInstance == null && ActivityProvider.getContext() != null) {
                val context = ActivityProvider.getContext()
                val handler = ListItemClickHandler(3, false)
                val store = CoreRegistry.getStore(context, "instabug_announcements")
                handler.first = store
                // When the store is null, second stays null: getBoolean then returns its default,
                // and remove or removePercentage would throw on the cast.
                if (store != null) {
                    handler.second = store.edit()
                }
                announcementsInstance = handler
            }

            return announcementsInstance
        }

        @JvmStatic
        fun fromJsonArray(vararg names: String): ListItemClickHandler {
            try {
                // Every index is written in the loop below, so no null remains unless an exception
                // escapes.
                val byteStrings: Array<ByteString?> = arrayOfNulls(names.size)
                // One buffer serves all names. Each iteration drains it completely, so one literal
                // never carries bytes into the next.
                val buffer = ByteSink()

                for (i in names.indices) {
                    val name = names[i]

                    val replacements = JsonEscapes.table
                    buffer.writeByte('\"'.code)
                    val length = name.length
                    // Start of the run of characters not yet copied. Unescaped stretches are
                    // written in one call instead of char by char.
                    var last = 0

                    for (j in 0 until length) {
                        val c = name[j]
                        val replacement: String?

                        if (c < '\u0080') {
                            replacement = replacements[c.code]
                            if (replacement == null) continue
                        } else if (c == '\u2028') {
                            replacement = "\\u2028"
                        } else if (c == '\u2029') {
                            replacement = "\\u2029"
                        } else {
                            continue
                        }

                        // Copies the pending plain run before writing the replacement, which keeps
                        // the output in the original character order.
                        if (last < j) {
                            buffer.writeUtf8(name, last, j)
                        }
                        buffer.writeUtf8(replacement)
                        last = j + 1
                    }

                    // Copies whatever plain characters follow the last escape.
                    if (last < length) {
                        buffer.writeUtf8(name, last, length)
                    }
                    buffer.writeByte('\"'.code)

                    buffer.flush()
                    // Reading buffer.size bytes empties the buffer, so it is ready for the next
                    // name.
                    byteStrings[i] = buffer.readByteString(buffer.size)
                }

                // The copy keeps the stored names independent of the array the caller passed in.
                val namesCopy = names.clone()
                val mode = ByteOptions.mode
                return ListItemClickHandler(8, namesCopy, ByteStringLists.asList(*byteStrings), false)
            } catch (e: IOException) {
                // Writes to an in-memory Buffer are treated as unable to fail, so an IOException
                // is turned into an AssertionError.
                throw AssertionError(e)
            }
        }
    }

    /**
     * Note the parameter order: second comes before first here, the reverse of the four-argument
     * constructor.
     */
    constructor(kind: Int, second: Any?, first: Any?) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    constructor(kind: Int, first: Any?, second: Any?, flag: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Leaves both slots null; the caller must fill them, as getAnnouncementsInstance does.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Kind 13. The lazy in second is evaluated on the first getMap call, and Kotlin's default lazy
     * mode runs the initializer at most once across threads.
     */
    constructor(configurationsProvider: ConfigurationsProvider) {
        this.kind = 13
        this.first = configurationsProvider
        this.second = lazy(ValueInitializer(this, 6))
    }

    /**
     * Kinds 1, 5, 10 and 16 get dedicated slot contents. Every other value, including 0 from
     * getInstance, binds to shared preferences.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            1 -> {
                val references = FeatureRegistry.references
                // The lookup-or-create runs under the FeatureRegistry class lock, so concurrent
                // constructions register a single handler. The registry stores only a
                // WeakReference, and the list built below is what keeps the handler reachable.
                val featureHandler = synchronized(FeatureRegistry::class.java) {
                    var handler: Any? = FeatureRegistry.lookup("ConfigurationHandler")
                    if (handler == null) {
                        handler = FeatureConfigurationHandler()
                        FeatureRegistry.references.put("ConfigurationHandler", WeakReference(handler))
                    }
                    handler as ConfigurationHandler
                }
                val reportingHandler = synchronized(ReportingServiceLocator.lock) {
                    // A fresh ReportingConfigurationHandler is created on every kind 1
                    // construction; it is not looked up.
                    ReportingConfigurationHandler()
                }
                // Same lookup-or-create as above under the core lock. It falls back to
                // DefaultConfigurationHandler.INSTANCE when no reference exists or the referent
                // has been collected.
                val coreHandler = synchronized(CoreServiceLocator.lock) {
                    val handlers = CoreServiceLocator.handlers
                    val reference = handlers.get("ConfigurationHandler") as WeakReference<*>?
                    val value = reference?.get()
                    var handler = value as? ConfigurationHandler
                    if (handler == null) {
                        handler = DefaultConfigurationHandler.INSTANCE
                        handlers.put("ConfigurationHandler", WeakReference(handler))
                    }
                    handler
                }
                // The list order is fixed: feature handler, reporting handler, core handler.
                this.first = CollectionUtils.listOf(featureHandler, reportingHandler, coreHandler)
                this.second = CoreServiceLocator.getConfigurationProvider()
            }
            5 -> {
                this.first = Rect()
                this.second = Rect()
            }
            10 -> {
                // Keys are held weakly, so entries disappear once their result or listener object
                // is collected. notifyResults locks each map while copying it.
                this.first = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
                this.second = Collections.synchronizedMap(WeakHashMap<Any?, Any?>())
            }
            16 -> {
                // addEntry, contains and isNotEmpty treat first as the lookahead set and second as
                // the main set.
                this.first = TaggedHolder(16)
                this.second = TaggedHolder(16)
            }
            else -> {
                val prefs: SharedPreferences? = PreferenceDelegates.prefs
                this.first = prefs
                // With no preferences available, second stays null and only getBoolean still
                // works, returning its default.
                if (prefs != null) {
                    this.second = prefs.edit()
                }
            }
        }
    }

    /**
     * Kind 20: getAppName later reads the label through these two slots.
     */
    constructor(context: Context) {
        this.kind = 20
        val packageManager = context.packageManager
        this.first = packageManager
        val packageName = context.packageName
        try {
            // If the package is not found, second stays null and getAppName returns "(unknown)".
            this.second = packageManager.getApplicationInfo(packageName, 128)
        } catch (e: PackageManager.NameNotFoundException) {
            e.message
            CoreLogger.e("IBG-Core", "Error while getting application info", e)
        }
    }

    /**
     * Kind 12: compress always writes JPEG, at the quality taken from the configurations.
     */
    constructor(configurations: CaptureConfigurations) {
        this.kind = 12
        val format = Bitmap.CompressFormat.JPEG
        this.first = configurations
        this.second = format
    }

    constructor(key: String) {
        this.kind = 23
        // The quirk lookup result may be null; it is stored as is.
        this.first = QuirkRegistry.instance.find(ExtraSupportedOutputSizeQuirk::class.java)
        val loader = ScreenshotLoader()
        loader.filePath = key
        this.second = loader
    }

    /**
     * Kind 17: first is scratch space for mapPointsToWindow, and second is the two-element buffer
     * that getLocationInWindow fills.
     */
    constructor(f: FloatArray) {
        this.kind = 17
        this.first = f
        this.second = IntArray(2)
    }

    private fun logError(call: ApiCall<Any?>, e: Throwable) {
    }

    private fun logWarning(call: ApiCall<Any?>, e: Throwable) {
    }

    override fun onResponse(call: ApiCall<Any?>, response: ApiResponse2<Any?>) {
        when (kind) {
            // Kind 2 reacts only to successful HTTP responses here; a non-2xx response is silently
            // ignored, while a transport failure is handled in the other onFailure.
            2 -> {
                if (response.raw().isSuccessful) {
                    val items: List<ReceiptData.Item>? = ((response.body() as BaseResponse2<*>).data as ReceiptData).items
                    (this.first as ListResultTask).onItemsLoaded(items)
                }
            }
            9 -> {
                val success = response.raw().isSuccessful
                val item = second as CommentItem
                // On failure the parsed error status is shown against the comment item's context.
                // On success the optional dialog is cancelled, progress is cleared and the
                // reported flag is reset.
                if (!success) {
                    val error = ResponseParser.parse(response).responseStatus
                    Dialogs.showErrorDialog(item.context, error)
                } else {
                    val dialog = first as Dialog?
                    if (dialog != null) {
                        dialog.cancel()
                    }
                    CommentItem.setProgress(item, false)
                    item.binding.setIsReported(false)
                }
            }
            else -> {
                // Any other kind is treated as a directions response. Nothing changes unless the
                // status is "OK", and then only the first leg of the first route is used.
                val body = response.body() as Directions

                if (body.status == "OK") {
                    val legsItem = body.routes[0].legs[0]
                    val legData =
                        Route("A", "B", (legsItem.startLocation.lat).toDouble(), (legsItem.startLocation.lng).toDouble(), (legsItem.endLocation.lat).toDouble(), (legsItem.endLocation.lng).toDouble(), body.routes[0].overviewPolyline.points)
                    // Integer divisions truncate, and only the largest non-zero unit is shown. For
                    // example, a value of 5400 gives 90 minutes and 1 hour, so the result is
                    // formatUnit(1, " hr").
                    val minutes = (body.routes[0].legs[0].duration.value) / 60
                    val hours = minutes / 60
                    val days = hours / 24
                    val time: String

                    if (days != 0) {
                        time = TextFormat.formatUnit(days, " day")
                    } else if (hours != 0) {
                        time = TextFormat.formatUnit(hours, " hr")
                    } else {
                        time = TextFormat.formatUnit(minutes, " min")
                    }

                    // first holds the travel mode. Any value other than "driving" updates the
                    // walking ETA.
                    val driving = (first as String) == "driving"
                    val fragment = second as StoreDetailFragment
                    if (driving) {
                        fragment.binding.etaDriving.setText(time)
                    } else {
                        fragment.binding.etaWalking.setText(time)
                    }
                    // When the fragment has no map module, only the ETA text changes and no route
                    // is drawn.
                    fragment.mapModule?.drawRouteOnMap(legData, false)
                }
            }
        }
    }

    /**
     * The capture-result role expects first to be a TagBundle and second a TotalCaptureResult.
     */
    override fun getTagBundle(): TagBundle {
        return this.first as TagBundle
    }

    override fun getTimestamp(): Long {
        // Returns -1 when the result carries no sensor timestamp.
        val s = (this.second as TotalCaptureResult).get(CaptureResult.SENSOR_TIMESTAMP) ?: return -1
        return s
    }

    /**
     * The reset array is then handed to mapPointsToWindow as the point data, so the view's offsets
     * are applied to it in place.
     */
    override fun transformMatrix(view: View, matrix: FloatArray) {
        MatrixUtils.reset(matrix)
        mapPointsToWindow(view, matrix)
    }

    /**
     * A missing key gives UNKNOWN. PRECAPTURE is folded into SEARCHING, and an unrecognised value
     * is logged before UNKNOWN is returned.
     */
    override fun getAeState(): CameraCaptureMetaData.AeState {
        val state = (this.second as TotalCaptureResult).get(CaptureResult.CONTROL_AE_STATE) ?: return CameraCaptureMetaData.AeState.UNKNOWN
        return when (state) {
            CaptureResult.CONTROL_AE_STATE_INACTIVE -> CameraCaptureMetaData.AeState.INACTIVE
            CaptureResult.CONTROL_AE_STATE_SEARCHING, CaptureResult.CONTROL_AE_STATE_PRECAPTURE -> CameraCaptureMetaData.AeState.SEARCHING
            CaptureResult.CONTROL_AE_STATE_CONVERGED -> CameraCaptureMetaData.AeState.CONVERGED
            CaptureResult.CONTROL_AE_STATE_LOCKED -> CameraCaptureMetaData.AeState.LOCKED
            CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED -> CameraCaptureMetaData.AeState.FLASH_REQUIRED
            else -> {
                CX.error("C2CameraCaptureResult", "Undefined ae state: ".plus(state))
                return CameraCaptureMetaData.AeState.UNKNOWN
            }
        }
    }

    /**
     * The camera's SEARCHING state is reported as METERING.
     */
    override fun getAwbState(): CameraCaptureMetaData.AwbState {
        val state = (this.second as TotalCaptureResult).get(CaptureResult.CONTROL_AWB_STATE) ?: return CameraCaptureMetaData.AwbState.UNKNOWN

        return when (state) {
            CaptureResult.CONTROL_AWB_STATE_INACTIVE -> CameraCaptureMetaData.AwbState.INACTIVE
            CaptureResult.CONTROL_AWB_STATE_SEARCHING -> CameraCaptureMetaData.AwbState.METERING
            CaptureResult.CONTROL_AWB_STATE_CONVERGED -> CameraCaptureMetaData.AwbState.CONVERGED
            CaptureResult.CONTROL_AWB_STATE_LOCKED -> CameraCaptureMetaData.AwbState.LOCKED
            else -> {
                CX.error("C2CameraCaptureResult", "Undefined awb state: $state")
                CameraCaptureMetaData.AwbState.UNKNOWN
            }
        }
    }

    override fun getCaptureResult(): CaptureResult {
        return this.second as TotalCaptureResult
    }

    /**
     * Active and passive scanning both collapse into SCANNING.
     */
    override fun getAfState(): CameraCaptureMetaData.AfState {
        val state = (this.second as TotalCaptureResult).get(CaptureResult.CONTROL_AF_STATE) ?: return CameraCaptureMetaData.AfState.UNKNOWN
        return when (state) {
            CaptureResult.CONTROL_AF_STATE_INACTIVE -> CameraCaptureMetaData.AfState.INACTIVE
            CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED -> CameraCaptureMetaData.AfState.PASSIVE_FOCUSED
            CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN, CaptureResult.CONTROL_AF_STATE_PASSIVE_SCAN -> CameraCaptureMetaData.AfState.SCANNING
            CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED -> CameraCaptureMetaData.AfState.LOCKED_FOCUSED
            CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED -> CameraCaptureMetaData.AfState.LOCKED_NOT_FOCUSED
            CaptureResult.CONTROL_AF_STATE_PASSIVE_UNFOCUSED -> CameraCaptureMetaData.AfState.PASSIVE_NOT_FOCUSED
            else -> {
                CX.error("C2CameraCaptureResult", "Undefined af state: $state")
                CameraCaptureMetaData.AfState.UNKNOWN
            }
        }
    }

    /**
     * EDOF counts as OFF, MACRO as manual auto focus, and both continuous modes map to continuous
     * auto.
     */
    override fun getAfMode(): CameraCaptureMetaData.AfMode {
        val mode = (this.second as TotalCaptureResult).get(CaptureResult.CONTROL_AF_MODE) ?: return CameraCaptureMetaData.AfMode.UNKNOWN
        return when (mode) {
            CaptureResult.CONTROL_AF_MODE_OFF, CaptureResult.CONTROL_AF_MODE_EDOF -> CameraCaptureMetaData.AfMode.OFF
            CaptureResult.CONTROL_AF_MODE_AUTO, CaptureResult.CONTROL_AF_MODE_MACRO -> CameraCaptureMetaData.AfMode.ON_MANUAL_AUTO
            CaptureResult.CONTROL_AF_MODE_CONTINUOUS_PICTURE, CaptureResult.CONTROL_AF_MODE_CONTINUOUS_VIDEO -> CameraCaptureMetaData.AfMode.ON_CONTINUOUS_AUTO
            else -> {
                CX.error("C2CameraCaptureResult", "Undefined af mode: $mode")
                CameraCaptureMetaData.AfMode.UNKNOWN
            }
        }
    }

    /**
     * Unlike the state getters, unrecognised AE and AWB modes return UNKNOWN without logging.
     */
    override fun getAeMode(): CameraCaptureMetaData.AeMode {
        val mode = (this.second as TotalCaptureResult).get(CaptureResult.CONTROL_AE_MODE) ?: return CameraCaptureMetaData.AeMode.UNKNOWN
        return when (mode) {
            CaptureResult.CONTROL_AE_MODE_OFF -> CameraCaptureMetaData.AeMode.OFF
            CaptureResult.CONTROL_AE_MODE_ON -> CameraCaptureMetaData.AeMode.ON
            CaptureResult.CONTROL_AE_MODE_ON_AUTO_FLASH -> CameraCaptureMetaData.AeMode.ON_AUTO_FLASH
            CaptureResult.CONTROL_AE_MODE_ON_ALWAYS_FLASH -> CameraCaptureMetaData.AeMode.ON_ALWAYS_FLASH
            CaptureResult.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE -> CameraCaptureMetaData.AeMode.ON_AUTO_FLASH_REDEYE
            CaptureResult.CONTROL_AE_MODE_ON_EXTERNAL_FLASH -> CameraCaptureMetaData.AeMode.ON_EXTERNAL_FLASH
            else -> CameraCaptureMetaData.AeMode.UNKNOWN
        }
    }

    override fun getAwbMode(): CameraCaptureMetaData.AwbMode {
        val mode = (this.second as TotalCaptureResult).get(CaptureResult.CONTROL_AWB_MODE) ?: return CameraCaptureMetaData.AwbMode.UNKNOWN
        return when (mode) {
            CaptureResult.CONTROL_AWB_MODE_OFF -> CameraCaptureMetaData.AwbMode.OFF
            CaptureResult.CONTROL_AWB_MODE_AUTO -> CameraCaptureMetaData.AwbMode.AUTO
            CaptureResult.CONTROL_AWB_MODE_INCANDESCENT -> CameraCaptureMetaData.AwbMode.INCANDESCENT
            CaptureResult.CONTROL_AWB_MODE_FLUORESCENT -> CameraCaptureMetaData.AwbMode.FLUORESCENT
            CaptureResult.CONTROL_AWB_MODE_WARM_FLUORESCENT -> CameraCaptureMetaData.AwbMode.WARM_FLUORESCENT
            CaptureResult.CONTROL_AWB_MODE_DAYLIGHT -> CameraCaptureMetaData.AwbMode.DAYLIGHT
            CaptureResult.CONTROL_AWB_MODE_CLOUDY_DAYLIGHT -> CameraCaptureMetaData.AwbMode.CLOUDY_DAYLIGHT
            CaptureResult.CONTROL_AWB_MODE_TWILIGHT -> CameraCaptureMetaData.AwbMode.TWILIGHT
            CaptureResult.CONTROL_AWB_MODE_SHADE -> CameraCaptureMetaData.AwbMode.SHADE
            else -> CameraCaptureMetaData.AwbMode.UNKNOWN
        }
    }

    /**
     * CHARGING is reported as NONE, and PARTIAL counts as FIRED.
     */
    override fun getFlashState(): CameraCaptureMetaData.FlashState {
        val state = (this.second as TotalCaptureResult).get(CaptureResult.FLASH_STATE) ?: return CameraCaptureMetaData.FlashState.UNKNOWN
        return when (state) {
            CaptureResult.FLASH_STATE_UNAVAILABLE, CaptureResult.FLASH_STATE_CHARGING -> CameraCaptureMetaData.FlashState.NONE
            CaptureResult.FLASH_STATE_READY -> CameraCaptureMetaData.FlashState.READY
            CaptureResult.FLASH_STATE_FIRED, CaptureResult.FLASH_STATE_PARTIAL -> CameraCaptureMetaData.FlashState.FIRED
            else -> {
                CX.error("C2CameraCaptureResult", "Undefined flash state: $state")
                CameraCaptureMetaData.FlashState.UNKNOWN
            }
        }
    }

    /**
     * The quality setting is scaled by 100 and truncated: 0.857 becomes 85. A recycled bitmap, or
     * a false result from Bitmap.compress, throws CompressionException with no cause, and any
     * thrown error is wrapped as the cause.
     */
    @Throws(CompressionException::class)
    fun compress(bitmap: Bitmap, stream: BufferedOutputStream) {
        val settings = first as CaptureSettings
        val compressionQuality = (
                (settings.quality.toFloat()) * 100
                ).toInt()
        val format = second as Bitmap.CompressFormat
        // runCatching captures any Throwable from compress, so the two outcomes can be reported
        // separately below.
        val result = runCatching {
            !bitmap.isRecycled &&
                    bitmap.compress(format, compressionQuality, stream)
        }

        result.exceptionOrNull()?.also { exception ->
            throw CompressionException(exception)
        }
        if (result.getOrNull() != true) {
            throw CompressionException(null)
        }
    }

    /**
     * Removes the key with "_percentage" appended; apply writes asynchronously.
     */
    fun removePercentage(key: String) {
        val editor = (this.second as SharedPreferences.Editor)
        editor.remove("${key}_percentage")
        editor.apply()
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        // Missing preferences return the default instead of failing.
        val preferences = this.first as SharedPreferences? ?: return defaultValue
        return preferences.getBoolean(key, defaultValue)
    }

    /**
     * An entry that affects lookahead goes into both sets. Otherwise it goes only into the main
     * set, and only when the lookahead set does not already hold it.
     */
    fun addEntry(entry: RegistrationEntry, affectsLookahead: Boolean) {
        val set = this.second as TaggedHolder
        val lookaheadSet = this.first as TaggedHolder
        if (affectsLookahead) {
            lookaheadSet.add(entry)
            set.add(entry)
            return
        }
        if (!lookaheadSet.entries.contains(entry)) {
            set.add(entry)
        }
    }

    fun getMap(): LinkedHashMap<*, *> {
        // The first call runs the lazy initializer. The result must be a LinkedHashMap or the cast
        // throws.
        return (second as Lazy<*>).value as LinkedHashMap<*, *>
    }

    fun remove(key: String?) {
        val editor = (this.second as SharedPreferences.Editor)
        editor.remove(key)
        editor.apply()
    }

    /**
     * Mirrors addEntry: a lookahead query checks only the lookahead set, and any other query
     * accepts a match in either set.
     */
    fun contains(entry: RegistrationEntry, affectsLookahead: Boolean): Boolean {
        val inLookahead = (this.first as TaggedHolder).entries.contains(entry)
        if (affectsLookahead) {
            return inLookahead
        }
        return inLookahead || (this.second as TaggedHolder).entries.contains(entry)
    }

    override fun onComplete(task: Task) {
        val queue = first as TaskQueue
        val listener = second as TaskListener
        // The listener is removed under the queue's own lock, the same lock that guards its
        // listener list.
        synchronized(queue.lock) {
            queue.listeners.remove(listener)
        }
    }

    override fun onFailure(t: Throwable) {
        // Kind 4 only logs. Every other kind forwards the failure to the AppiumServer held in
        // first.
        if (this.kind == 4) {
            val target = (this.first as ScreenshotQueue).target
            if (target == 2 &&
                t is CancellationException
            ) {
                // A cancellation for target 2 is only logged at debug level.
                CX.debug(
                    "DualSurfaceProcessorNode", "Downstream VideoCapture failed to provide " +
                            "Surface."
                )
            } else {
                CX.warningWithThrowable(
                    "DualSurfaceProcessorNode", "Downstream node failed to provide Surface. " +
                            "Target: ${SurfaceHelper.describe(target)}",
                    t
                )
            }
        } else {
            (this.first as AppiumServer).fail(t)
        }
    }

    override fun onSuccess(value: Any?) {
        // Kind 4 passes the result to the holder's consumer. Other kinds ignore value and complete
        // the server with the ResultWrapper in second.
        if (kind == 4) {
            val result = value as ScreenshotResult
            (this.second as ScreenshotHolder).consumer.accept(result)
        } else {
            (this.first as AppiumServer).complete(this.second as ResultWrapper)
        }
    }

    fun getAppName(): String {
        val info = second as ApplicationInfo?
        return if (info != null) (first as PackageManager).getApplicationLabel(info) as String else "(unknown)"
    }

    /**
     * True when either set has at least one entry.
     */
    fun isNotEmpty(): Boolean = !((this.second as TaggedHolder).entries.isEmpty() && (this.first as TaggedHolder).entries.isEmpty())

    /**
     * Both the Uri and the file name must be non-null; otherwise a warning is logged and nothing
     * is stored. The cache holds at most three attachments, and re-adding a Uri that is already
     * stored replaces its name without evicting anything.
     */
    override fun run() {
        val fileUri = (first as Uri?) ?: run {
            CoreLogger.w("IBG-Core", "fileUri object passed to Instabug.addFileAttachment() is null")
            return
        }
        val fileNameWithExtension = (second as String?) ?: run {
            CoreLogger.w("IBG-Core", "fileNameWithExtension passed to Instabug.addFileAttachment() is null")
            return
        }
        ActionDispatcher.getInstance()

        val attachments = SessionConfig.getInstance().cache
        // Nothing is stored when the cache is null or the size check fails, but the verbose log
        // below still runs.
        if (attachments != null && AnrCleaner.validateFileSize(fileUri, 5.0)) {
            if (attachments.size == 3 &&
                !attachments.containsKey(fileUri)
            ) {
                // Remove the oldest one (FIFO) only when adding the 4th attachment
                val oldestKey = attachments.keys.iterator().next()
                attachments.remove(oldestKey)
            }
            attachments[fileUri] = fileNameWithExtension
        }
        CoreLogger.v("IBG-Core", "addFileAttachment file uri: $fileUri")
    }

    override fun toString(): String {
        // Only kind 15 prints its bounds. With first 1 and second 5, the output is "Bounds{lower=1
        // upper=5}".
        if (kind != 15) return super.toString()

        return "Bounds{" +
                "lower=$first " +
                "upper=$second" +
                "}"
    }

    fun onAnalyticsEvent(i: Int, bundle: Bundle) {
        val s = "Analytics listener received message. ID: $i, Extras: $bundle"
        // The message is built even when verbose logging is off, but it is only written when the
        // tag allows it.
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", s, null)
        }
        val string = bundle.getString("name")
        // An event without a "name" is dropped. Missing "params" become an empty bundle, which
        // sends the event to second.
        if (string != null) {
            val bundle1 = bundle.getBundle("params") ?: Bundle()

            // Events whose params carry "_o" equal to "clx" go to first; all others go to second.
            val logger: Logger? = if ("clx" == bundle1.getString("_o")) first as TaskDispatcher? else second as Logger?

            if (logger != null) {
                logger.onAnalyticsEvent(string, bundle1)
            }
        }
    }

    override fun onFailure(call: ApiCall<Any?>, t: Throwable) {
        // Only kind 2 reacts: it reports null items to the task and shows the failure message on
        // the loader fragment's activity.
        if (kind == 2) {
            (this.first as ListResultTask).onItemsLoaded(null)
            val message = t.message
            Dialogs.showErrorDialog((this.second as ReceiptLoader).fragment.activity, message)
        }
    }

    /**
     * Recurses to the topmost View ancestor first, so the ancestors' adjustments are applied to
     * the point before this view's own. Each level applies the negated scroll and then the view's
     * offset: left and top for nested views, the window location for the top view. first is reused
     * as scratch at every step.
     */
    fun mapPointsToWindow(view: View, point: FloatArray) {
        val parent: ViewParent? = view.parent

        if (parent is View) {
            val parentView = parent as View
            mapPointsToWindow(parentView, point)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            MatrixUtils.reset(first as FloatArray)
            MatrixUtils.translate(first as FloatArray, scrollX, scrollY)
            MatrixHelper.mapPoints(point, first as FloatArray)
            val x = view.left.toFloat()
            val y = view.top.toFloat()
            MatrixUtils.reset(first as FloatArray)
            MatrixUtils.translate(first as FloatArray, x, y)
            MatrixHelper.mapPoints(point, first as FloatArray)
        } else {
            // Only the view without a View parent asks for its window location; second supplies
            // the buffer for it.
            val location = second as IntArray
            view.getLocationInWindow(location)
            val scrollX = -view.scrollX.toFloat()
            val scrollY = -view.scrollY.toFloat()
            MatrixUtils.reset(first as FloatArray)
            MatrixUtils.translate(first as FloatArray, scrollX, scrollY)
            MatrixHelper.mapPoints(point, first as FloatArray)
            val x = location[0].toFloat()
            val y = location[1].toFloat()
            MatrixUtils.reset(first as FloatArray)
            MatrixUtils.translate(first as FloatArray, x, y)
            MatrixHelper.mapPoints(point, first as FloatArray)
        }

        val m = view.matrix
        // An identity view matrix needs no correction, so the inversion is skipped.
        if (m.isIdentity) {
            return
        }
        MatrixConverter.invert(m, first as FloatArray)
        MatrixHelper.mapPoints(point, first as FloatArray)
    }

    fun notifyResults(flag: Boolean, result: Status) {
        // Each map is copied under its own lock and the copies are iterated, so callbacks can
        // change the live maps without concurrent modification errors.
        val pendingResults = synchronized(first as Map<*, *>) {
            HashMap<Any?, Any?>(first as Map<*, *>)
        }

        val listeners = synchronized(second as Map<*, *>) {
            HashMap<Any?, Any?>(second as Map<*, *>)
        }

        for ((k, value) in pendingResults) {
            // With flag true every pending result is failed; otherwise only those whose map value
            // is true.
            if (flag || value as Boolean) {
                // Matching pending results fail with the error, unless they are already ready.
                (k as BasePendingResult<*>).forceFailureUnlessReady(result)
            }
        }
        for ((k, value) in listeners) {
            // Listeners follow the same rule and receive the status wrapped in an exception.
            if (flag || value as Boolean) {
                (k as TaskListener).trySetException(StatusException(result))
            }
        }
    }
}
