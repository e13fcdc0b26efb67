/*
 * Builds a DeviceInfo snapshot from the OS, the screen size, a device name, the resolved app
 * token, a fixed SDK version string and the app version and build. The name gets an "Emulator - "
 * prefix when the emulator check fires.
 */
package app.core5

import info.AppInfo
import app.config2.TokenMappingConfig
import app.core3.ActivityProvider
import app.util3.DeviceDetector
import app.model.DeviceInfo
import app.report.ReportCollector
import com.instabug.library.internal.device.InstabugDeviceProperties
import com.instabug.library.util.DeviceStateProvider

object  DeviceInfoFactory {
    fun create(_collector: ReportCollector): DeviceInfo {
        val device = DeviceStateProvider.getOS()
        // Stays null when no context is available, so DeviceInfo then gets no screen size.
        val phoneDetails = ActivityProvider.getContext()?.let { DeviceStateProvider.getScreenSize(it) }

        val phoneModel = if (InstabugDeviceProperties.isProbablyAnEmulator()) {
            "Emulator - ${DeviceDetector.getDeviceName()}"
        } else {
            DeviceDetector.getDeviceName()
        }

        val attachedLux = TokenMappingConfig.resolveAppToken()
        val argusPlusSdkVersion = "14.1.0"
        val argusPlusVersion = AppInfo.getAppVersion(ActivityProvider.getContext())
        val argusPlusBuild = AppInfo.getAppBuild(ActivityProvider.getContext())

        return DeviceInfo(
            attachedLux,
            device,
            phoneModel,
            phoneDetails,
            argusPlusSdkVersion,
            argusPlusVersion,
            argusPlusBuild
        )
    }
}
