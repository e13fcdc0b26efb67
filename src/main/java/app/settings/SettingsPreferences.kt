package app.settings

/** The SDK's settings file, read as the preferences it is. */
typealias SettingsPreferences = android.content.SharedPreferences
