package app.preferences

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A typed property kept in the given preferences under [key]; reads [default] until a value is
 * stored.
 */
class PreferenceDelegate<T>(preferences: SharedPreferences?, key: String, default: T) :
    ReadWriteProperty<Any?, T> {
    private val stored = object : SharedPreferenceProperty(key, default) {
        override fun getPreferences(): SharedPreferences? = preferences
    }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = stored.getValue(thisRef, property) as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = stored.setValue(thisRef, property, value)

    /** A value parsed from the remote configuration, stored as the property's new value. */
    fun setValue(value: T, property: KProperty<*>) = stored.setValue(null, property, value)

    /** Back to [default], the stored value removed. */
    fun reset() = stored.clearValue()
}
