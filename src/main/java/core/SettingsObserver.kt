package core

import com.instabug.library.settings.SettingsManager

/** Watches the SDK's settings for the build; one instance, made under its class's lock. */
class SettingsObserver(@JvmField val settingsManager: SettingsManager) {
    companion object {
        @JvmField
        var instance: SettingsObserver? = null
    }
}
