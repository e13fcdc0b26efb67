package app.crashconfig

import app.crashprefs.preferenceOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** The crash reporting's settings, kept in the crash preferences: whether crashes are reported, and whether the crash-sent callback gets their metadata. */
class CrashConfigProvider {
    @JvmField
    val crashReportingEnabled: ReadWriteProperty<Any?, Boolean> = preferenceOf("crash_reporting_enabled" to true)

    @JvmField
    val metadataCallbackEnabled: ReadWriteProperty<Any?, Boolean> = preferenceOf("crash_metadata_callback_enabled" to false)

    var isCrashReportingEnabled: Boolean by crashReportingEnabled
    var isMetadataCallbackEnabled: Boolean by metadataCallbackEnabled

    companion object {
        /** The settings' properties, in the order above (as their delegates are read by). */
        @JvmField
        val properties: Array<KProperty<*>> =
            arrayOf(CrashConfigProvider::isCrashReportingEnabled, CrashConfigProvider::isMetadataCallbackEnabled)
    }
}
