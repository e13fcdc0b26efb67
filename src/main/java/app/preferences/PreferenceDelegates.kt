package app.preferences

import android.content.SharedPreferences
import app.lazyinit.LazyValue

internal object PreferenceDelegates {
    /**
     * Preferences are loaded lazily through the shared provider.
     */
    private val prefsLazy = LazyValue(SdkPrefsProvider.instance, null)

    fun preferenceOf(obj: Any?, key: String): FeatureFlag {
        return FeatureFlag(key, 0, obj)
    }
    
    /**
     * The pair holds key then value; preferenceOf takes value then key.
     */
    fun preferenceFromPair(keyValue: Pair<String, Any?>) = preferenceOf(keyValue.second, keyValue.first)

    val prefs: SharedPreferences?
        get() = prefsLazy.value as SharedPreferences?
}
