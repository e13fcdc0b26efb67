package session.config

import android.os.Build
import app.content.DbContentValues
import app.core3.ActivityProvider
import app.util3.DeviceDetector
import info.AppInfo

/** The client columns of a session row: OS level, device, app and SDK versions. */
object SessionConfigs {
    const val SDK_VERSION = "14.1.0"

    fun putClientInfo(values: DbContentValues) {
        values.putString("os", "SDK Level " + Build.VERSION.SDK_INT, false)
        DeviceDetector.getDeviceName()?.let { values.putString("device", it, false) }
        values.putString("sdk_version", SDK_VERSION, false)
        ActivityProvider.getAppContext()?.let { AppInfo.getAppVersion(it) }?.let { values.putString("app_version", it, false) }
    }
}
