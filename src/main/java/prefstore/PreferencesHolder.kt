package prefstore

import app.preferences.SdkPrefsProvider

/**
 * The SDK's preferences, opened once through the shared provider (the store that the SDK's
 * callbacks write to).
 */
object PreferencesHolder {
    val preferences = lazy(SdkPrefsProvider.instance)
}
