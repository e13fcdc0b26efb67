package app.preferences

import android.content.SharedPreferences
import instabug.BugReportingPrefs

/**
 * A preference delegate; store 1 keeps it in the bug reporting preferences, any other store in
 * the SDK's shared preferences.
 */
class FeatureFlag(key: String, private val store: Int, default: Any?) : SharedPreferenceProperty(key, default) {
    override fun getPreferences(): SharedPreferences? = when (store) {
        1 -> BugReportingPrefs.getPrefs()
        else -> PreferenceDelegates.prefs
    }
}
