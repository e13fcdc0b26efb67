package app.crashprefs

import android.content.SharedPreferences
import app.core3.ActivityProvider
import app.crash2.CrashPrefsStore
import app.preferences.SharedPreferenceProperty
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The crash features' own preferences; null while the SDK has no context.
 */
internal val prefs: SharedPreferences?
    get() = CrashPrefsStore(ActivityProvider.getAppContext()).prefs

/**
 * A property kept in [prefs] under the key's name, starting from the key's default.
 */
internal fun <T> preferenceOf(key: Pair<String, T>): ReadWriteProperty<Any?, T> = CrashPreference(key.first, key.second)

private class CrashPreference<T>(key: String, default: T) : ReadWriteProperty<Any?, T> {
    private val stored = object : SharedPreferenceProperty(key, default) {
        override fun getPreferences(): SharedPreferences? = prefs
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = stored.getValue(thisRef, property) as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = stored.setValue(thisRef, property, value)
}
