package app.preferences

import android.content.SharedPreferences

/** The SDK's settings store: its preferences ("instabug"), when a context is there to open them. */
class CacheStore private constructor(val preferences: SharedPreferences) {
    companion object {
        @JvmStatic
        fun getInstance(): CacheStore? = SdkPrefsProvider.instance()?.let { CacheStore(it) }
    }
}
