/*
 * Backs a property with one shared-preferences key and caches its value in memory. The first read
 * loads from the preferences; later reads return the cache. Writes update the cache under the
 * lock, then apply to the preferences outside it. The type of the default decides how a value is
 * read.
 */
package app.preferences

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class SharedPreferenceProperty(
    private val key: String,
    private val default: Any?
) : ReadWriteProperty<Any?, Any?> {

    // true until the value has been read from the preferences once
    @Volatile
    private var initialized : Boolean = true

    @Volatile
    private var value : Any? = default

    /**
     * Resets the cache to the default and removes the key, without changing the loaded flag.
     */
    open fun clearValue() {
        value = default
        this.getPreferences()?.edit()?.remove(key)?.apply()
    }

    abstract fun getPreferences(): SharedPreferences?



    @Suppress("UNCHECKED_CAST")
    open fun SharedPreferences.readFrom(): Any? {
        // The read type follows the default's type, so a default of 0 reads with getInt. A null or
        // non-primitive default throws.
        return when (default) {
            is String -> getString(key, default)
            is Float -> getFloat(key, default)
            is Int -> getInt(key, default)
            is Long -> getLong(key, default)
            is Boolean -> getBoolean(key, default)
            is Set<*> -> getStringSet(key, default as Set<String>)
            else -> throw UnsupportedOperationException("can't persist non-primitive type")
        }
    }

    @Suppress("UNCHECKED_CAST")
    open fun SharedPreferences.Editor.writeTo(value: Any?): SharedPreferences.Editor {
        // Values of unsupported types, including null, leave the editor unchanged, so nothing is
        // written.
        return when (value) {
            is String -> putString(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Boolean -> putBoolean(key, value)
            is Set<*> -> putStringSet(key, value as Set<String>)
            else -> this
        }
    }

    final override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = synchronized(this) {
        if (!initialized) value
        else {
            initialized = false
            // The flag is cleared even when preferences are unavailable, so that case keeps the
            // cached value and later reads never retry.
            val returnValue = getPreferences()?.readFrom() ?: value
            if (returnValue != null) (returnValue.also { value = returnValue }) else value
        }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        synchronized(this) {
            // Clearing the flag here means a value set before the first read is never overwritten
            // from storage.
            initialized = false
            this.value = value
        }

        this.getPreferences()?.edit()?.run { writeTo(value) }?.apply()
    }
}
