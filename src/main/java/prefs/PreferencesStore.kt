package prefs

import android.content.SharedPreferences

/**
 * A preferences file of the SDK and its editor; both stay null until a context gives them.
 * [kind] names the settings kept in it.
 */
class PreferencesStore(val kind: Int, val flag: Boolean) {
    var preferences: SharedPreferences? = null
    var editor: SharedPreferences.Editor? = null

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = preferences?.getBoolean(key, defaultValue) ?: defaultValue
}
