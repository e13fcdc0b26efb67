package app.preferences

import android.content.SharedPreferences

/** The SDK's preferences, read by the preference tasks. */
class PreferencesReader(@JvmField val preferences: SharedPreferences)
