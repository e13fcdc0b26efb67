package prefs

import android.content.SharedPreferences
import com.instabug.library.internal.sharedpreferences.PreferencesProperty

/**
 * A typed property kept in the bug reporting preferences under [key].
 */
internal class BugReportingPrefs<T>(key: String, default: T) : PreferencesProperty<T>(key, default) {
    override val pref: SharedPreferences?
        get() = instabug.BugReportingPrefs.getPrefs()
}
