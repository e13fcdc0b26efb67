/*
 * Gates camera capture workarounds and bug-reporting settings on one boolean, active, whose
 * meaning depends on variant. Constructors fill active from device quirk lookups or from caller
 * input, and the camera checks hasFlashOnRequest and hasAutoExposureRequest can only answer true
 * while it is set. run, used as a Runnable, pushes active into the screen recording,
 * media-projection screenshot or screenshot-required setting, depending on variant. initForContext
 * and tryActivate switch active on under the object lock. The companion holds a lazily created
 * shared instance and a helper that rebuilds a capture config with flash forced off.
 */
package capture.settings

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.os.Build
import androidx.camera.camera2.internal.compat.quirk.Preview3AThreadCrashQuirk
import androidx.camera.camera2.internal.compat.quirk.StillCaptureFlashStopRepeatingQuirk
import androidx.camera.camera2.internal.compat.quirk.TorchIsClosedAfterImageCapturingQuirk
import androidx.camera.core.impl.H_2
import androidx.camera.core.impl.N_2
import androidx.camera.core.impl.b0_2
import androidx.camera.core.impl.f0_2
import androidx.camera.core.impl.l0_2
import androidx.camera.core.internal.compat.quirk.SurfaceOrderQuirk
import app.callback.ResultCallback
import app.core3.ActivityProvider
import app.tasks.TaskHandler
import app.tasks2.ScreenRecordingController
import app.util2.CorePreferences as CorePrefs
import app.util2.CoreSettings
import com.instabug.library.settings.SettingsManager as SettingsState
import app.util4.ReportSettings
import info.AppInfo
import capturebuilder.CaptureConfigBuilder
import captureoptions.CaptureOptions
import com.bumptech.glide.e_2
import core.CoreFacade
import corequirks.SurfaceQuirks
import java.lang.Runnable as CoreTask
import devicequirks.CameraQuirks
import dispatch.ActionDispatcher
import dispatchtargets.RequestTarget
import com.instabug.library.settings.SettingsManager as ScreenRecordingSettings
import ui.ViewInflater
import java.util.Collections
import java.util.HashSet

/**
 * Holds a single enabled flag shared by camera quirk workarounds, first-seen tracking and
 * bug-reporting setting tasks; [variant] selects which behaviour [run] performs.
 */
internal class CaptureConfig : ActionDispatcher, CoreTask {
    /**
     * Selects both the quirk looked up in the single-argument constructor and the branch run
     * takes: 4, 5, or any other value.
     */
    @JvmField
    val variant: Int

    /**
     * Read without synchronization by isEnabled, the request checks and run, but written under the
     * lock by initForContext and tryActivate.
     */
    @JvmField
    var active = false

    /**
     * The boolean is not used, so active stays false; getInstance builds its default instance
     * through here with variant 0.
     */
    constructor(variant: Int, ignored: Boolean) {
        this.variant = variant
    }

    constructor(active: Boolean, variant: Int) {
        this.variant = variant
        this.active = active
    }

    /**
     * Always variant 8; active takes the result of quirks.a for Preview3AThreadCrashQuirk.
     */
    constructor(quirks: l0_2) {
        variant = 8
        active = quirks.a(Preview3AThreadCrashQuirk::class.java)
    }

    constructor(variant: Int) {
        this.variant = variant
        // Variants 9 and 10 each test one quirk in CameraQuirks, and every other value falls back
        // to the SurfaceQuirks lookup for SurfaceOrderQuirk, so active is true exactly when the
        // looked-up quirk is found.
        active = when (variant) {
            9 -> CameraQuirks.instance.find(
                StillCaptureFlashStopRepeatingQuirk::class.java
            ) != null
            10 -> CameraQuirks.instance.find(
                TorchIsClosedAfterImageCapturingQuirk::class.java
            ) != null
            else -> SurfaceQuirks.instance.find(SurfaceOrderQuirk::class.java) != null
        }
    }

    override fun isEnabled(): Boolean {
        return active
    }

    /**
     * The target is ignored; the answer is the same flag that isEnabled returns.
     */
    override fun isEnabledFor(target: RequestTarget): Boolean {
        return active
    }

    /**
     * Unless forced, initializes only when the stored app version is missing or differs from the
     * current one.
     */
    @Synchronized
    fun initForContext(context: Context, force: Boolean) {
        // Without force there are three outcomes: if already active, return at once; if a stored
        // version equals the current one, return; otherwise (no stored version, or a different
        // one) the key is written as null and initialization continues. Example: stored 2.1 and
        // current 2.2 lead to the write and the fetch below.
        if (!force) {
            if (active) return
            CoreSettings.getInstance()
            val lastVersion: String? = if (CorePrefs.getInstance() != null) {
                (CorePrefs.getInstance()?.preferences as SharedPreferences?)
                    ?.getString("instabug_last_app_version", null)
            } else {
                null
            }
            if (lastVersion != null) {
                // Compared with a second read of the same key; when both are equal the method
                // leaves active unchanged and skips the fetch.
                val version: String? = AppInfo.getAppVersion(context)
                CoreSettings.getInstance()
                val storedVersion: String? = if (CorePrefs.getInstance() != null) {
                    (CorePrefs.getInstance()?.preferences as SharedPreferences?)
                        ?.getString("instabug_last_app_version", null)
                } else {
                    null
                }
                if (version == storedVersion) {
                    return
                }
            }
            CoreSettings.getInstance()
            // The edit goes through apply, so it is written asynchronously, and a missing
            // preferences instance or editor simply skips it.
            if (CorePrefs.getInstance() != null) {
                val editor = CorePrefs.getInstance()?.editor as SharedPreferences.Editor?
                if (editor != null) {
                    editor.putString("instabug_last_app_version", null)
                    editor.apply()
                }
            }
        }

        // Set before the fetch starts so a repeated non-forced call returns early instead of
        // issuing a second request.
        active = true
        // Creates the shared TaskHandler on first use, then passes this object and the context to
        // fetchFirstSeen through a ResultCallback.
        if (TaskHandler.current == null) {
            TaskHandler.current = TaskHandler(29)
        }
        TaskHandler.current!!.fetchFirstSeen(context, ResultCallback(11, this, context))
    }

    /**
     * With no current context nothing happens and active is untouched; any exception from the
     * lookup or from initForContext is caught and passed to ViewInflater.logException under the
     * IBG-Core tag instead of propagating.
     */
    fun initWithCurrentContext(force: Boolean) {
        try {
            // send first_seen only when a context is available
            val context = ActivityProvider.getContext()
            if (context != null) {
                initForContext(context, force)
                return
            }
        } catch (e: Exception) {
            ViewInflater.logException(
                e,
                StringBuilder("json exception while fetching first_seen request"),
                "IBG-Core"
            )
        }
    }

    /**
     * True as soon as one request in the list has FLASH_MODE equal to 2. A request without the key
     * is skipped. An empty list, or active or featEnabled being false, gives false. Each element
     * must be a CaptureRequest or the cast throws.
     */
    fun hasFlashOnRequest(
        requestList: ArrayList<*>,
        featEnabled: Boolean
    ): Boolean {
        if (active && featEnabled) {
            for (request in requestList) {
                val flashMode: Int? = (request as CaptureRequest).get(CaptureRequest.FLASH_MODE)
                if (flashMode != null && flashMode == 2) {
                    return true
                }
            }
        }
        return false
    }

    // Returns true only for the call that switches the flag on, and wakes up waiting threads
    @Synchronized
    fun tryActivate(): Boolean {
        // Works as a one-shot latch: of several concurrent callers, exactly one gets true.
        if (active) return false

        // The flag is set before notifyAll so woken threads see it; @Synchronized also supplies
        // the monitor that notifyAll requires, without which it would throw
        // IllegalMonitorStateException.
        active = true
        (this as java.lang.Object).notifyAll()
        return true
    }

    /**
     * Uses the same gating as hasFlashOnRequest, but a request that lacks CONTROL_AE_MODE throws
     * NullPointerException instead of being skipped.
     */
    fun hasAutoExposureRequest(
        requestList: ArrayList<*>,
        featEnabled: Boolean
    ): Boolean {
        if (active && featEnabled) {
            for (request in requestList) {
                val aeMode: Int = (request as CaptureRequest).get(CaptureRequest.CONTROL_AE_MODE)!!

                // Return true if an auto-exposure mode that may fire the flash is found
                if (aeMode == CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH || aeMode == CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * getPackageInfo can throw NameNotFoundException in variants 4 and 5, and run lets it escape.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    override fun run() {
        when (variant) {
            // Only acts when CoreFacade.isEnabled() is true. On API 34 and above, enabling is
            // refused with an early return if the manifest lacks
            // FOREGROUND_SERVICE_MEDIA_PROJECTION. Example: active true on API 34 without the
            // permission leaves the stored setting unchanged.
            4 -> {
                CoreFacade.getCore()
                val isFeatureFlagEnabled = CoreFacade.isEnabled()
                if (isFeatureFlagEnabled) {
                    val featureEnabled: Boolean = active
                    e_2.q(
                        "IBG-BR",
                        "setAutoScreenRecordingEnabled: $featureEnabled"
                    )
                    e_2.q(
                        "IBG-BR",
                        "setAutoScreenRecordingEnabled: $featureEnabled"
                    )
                    val staticContext = ActivityProvider.getContext()
                    if (staticContext != null && featureEnabled && Build.VERSION.SDK_INT >= 34) {
                        val pm = staticContext.packageManager
                        val packageInfo: PackageInfo? = pm?.getPackageInfo(
                            staticContext.packageName,
                            PackageManager.GET_PERMISSIONS
                        )
                        val requestedPermissions: Array<String?>? =
                            packageInfo?.requestedPermissions
                        var hasPermissionOfForegroundServiceMediaProjection = false

                        if (requestedPermissions != null) {
                            for (permission in requestedPermissions.indices) {
                                if (requestedPermissions[permission] == "android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION") {
                                    hasPermissionOfForegroundServiceMediaProjection = true
                                    break
                                }
                            }
                        }

                        if (!hasPermissionOfForegroundServiceMediaProjection) {
                            e_2.r(
                                "IBG-BR",
                                "Please make sure to add FOREGROUND_SERVICE_MEDIA_PROJECTION to your manifest file before enabling auto screen recording."
                            )
                            return
                        }
                    }
                    // Skips only when enabling something already enabled, so a stored true does
                    // not initialize the controller a second time, while false is always written.
                    if (!featureEnabled || !ScreenRecordingSettings.getInstance().isAutoScreenRecordingEnabled) {
                        ScreenRecordingSettings.getInstance().isAutoScreenRecordingEnabled = featureEnabled
                        if (featureEnabled) {
                            ScreenRecordingController.getInstance()
                            ScreenRecordingController.initialize()
                        }
                    }
                }
                return
            }

            // Unlike variant 4, a missing permission only produces a message and the value is
            // still stored below; the check runs only when enabling on API 34 or above with a
            // context.
            5 -> {
                val value: Boolean = active
                e_2.q(
                    "IBG-BR",
                    "setScreenshotByMediaProjectionEnabled: $value"
                )
                val staticContext = ActivityProvider.getContext()
                if (staticContext != null && value) {
                    if (Build.VERSION.SDK_INT >= 34) {
                        val pm = staticContext.packageManager
                        val packageInfo: PackageInfo? = pm?.getPackageInfo(
                            staticContext.packageName,
                            PackageManager.GET_PERMISSIONS
                        )
                        val requestedPermissions: Array<String?>? =
                            packageInfo?.requestedPermissions
                        var hasPermissionOfForegroundServiceMediaProjection = false

                        if (requestedPermissions != null) {
                            for (permission in requestedPermissions.indices) {
                                if (requestedPermissions[permission] == "android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION") {
                                    hasPermissionOfForegroundServiceMediaProjection = true
                                    break
                                }
                            }
                        }

                        if (!hasPermissionOfForegroundServiceMediaProjection) {
                            e_2.r(
                                "IBG-BR",
                                "Initial screenshot won't be displayed in your bug reports as FOREGROUND_SERVICE_MEDIA_PROJECTION permission is missing from the app's manifest file."
                            )
                        }
                    }
                }
                CoreSettings.getInstance()
                SettingsState.getInstance().isScreenshotByMediaProjectionEnabled = value
                return
            }
        }

        // Any other variant sets whether a screenshot is required
        val value: Boolean = active
        e_2.q("IBG-BR", "setScreenshotRequired: $value")
        CoreFacade.getCore()
        val reportSettings = ReportSettings.getInstance()
        // When ReportSettings.getInstance() is null, the value is dropped.
        if (reportSettings != null) {
            reportSettings.screenshotRequired = value
        }
    }

    companion object {
        @JvmField
        var instance: CaptureConfig? = null

        /**
         * Lazily creates variant 0 with active false under the companion's lock; instance is a
         * public field, so callers can also replace it directly.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): CaptureConfig {
            if (instance == null) {
                instance = CaptureConfig(0, false)
            }
            return instance!!
        }

        /**
         * Returns a copy of the given capture config whose implementation options force the flash
         * mode off.
         */
        @JvmStatic
        fun withFlashDisabled(originalConfig: H_2): H_2 {
            // Rebuilds the config from its parts: template type from c, surfaces from a, and the
            // original options from b. A second options set holding only FLASH_MODE set to
            // FLASH_MODE_OFF is then added after the originals.
            val updatedConfigBuilder = CaptureConfigBuilder()
            updatedConfigBuilder.templateType = originalConfig.c
            // The surfaces field is cast to HashSet, so a surface listed twice in the original
            // ends up there once.
            for (surface: N_2 in Collections.unmodifiableList(originalConfig.a)) {
                (updatedConfigBuilder.surfaces as HashSet<N_2>).add(surface)
            }
            updatedConfigBuilder.addImplementationOptions(originalConfig.b)
            val optionsBuilder: b0_2 = b0_2.f()
            optionsBuilder.p(
                CaptureOptions.captureRequestOption(CaptureRequest.FLASH_MODE),
                CameraMetadata.FLASH_MODE_OFF
            )
            updatedConfigBuilder.addImplementationOptions(CaptureOptions(f0_2.c(optionsBuilder), 1))
            return updatedConfigBuilder.build()
        }
    }
}
