/*
 * Builds preference-backed property delegates and exposes the lazily resolved shared preferences.
 */
package app.preferences

import android.content.SharedPreferences
import app.lazyinit.LazyValue
import kotlin.properties.ReadWriteProperty

internal object PreferenceDelegates {
    /**
     * The preferences are obtained from the provider on first access, not when the object loads.
     */
    private val prefsLazy = LazyValue(SdkPrefsProvider.instance, null)

    @Suppress("UNCHECKED_CAST")
    fun <T> preferenceOf(obj: T, key: String): ReadWriteProperty<Any?, T> {
        return FeatureFlag(key, 0, obj) as ReadWriteProperty<Any?, T>
    }
    
    /**
     * The pair's first element is the key and its second is the default value.
     */
    fun preferenceFromPair(keyValue: Pair<String, Any?>) = preferenceOf(keyValue.second, keyValue.first)

    /**
     * Null when the provider could not find a context.
     */
    val prefs: SharedPreferences?
        get() = prefsLazy.value as SharedPreferences?
}
