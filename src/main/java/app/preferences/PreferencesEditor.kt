package app.preferences

import android.content.SharedPreferences

/** The pending edits of the SDK's preferences, applied by the preference tasks. */
class PreferencesEditor(@JvmField val editor: SharedPreferences.Editor)
