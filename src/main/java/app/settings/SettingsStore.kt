package app.settings

import android.content.Context
import android.content.SharedPreferences

/** The app's settings for the DI graph: the preferences file AppConfig keeps. */
class SettingsStore(context: Context) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("TORLAREL_PREF", Context.MODE_PRIVATE)
}
