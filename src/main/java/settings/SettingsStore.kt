package settings

import com.instabug.library.settings.SettingsManager

/** The settings the SDK is built with: the app token (kept by the library), extra settings and options. */
class SettingsStore private constructor() {
    var appToken: String?
        get() = SettingsManager.getInstance().appToken
        set(value) = SettingsManager.getInstance().setAppToken(value)

    var extraSettings: Map<String, String>? = null
    var options: Map<String, Any?>? = null

    companion object {
        private val instance = SettingsStore()

        @JvmStatic
        fun getInstance(): SettingsStore = instance
    }
}
