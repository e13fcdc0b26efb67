/*
 * Supplies the shared preferences named "instabug" for the current context, or null when no
 * context is available.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import app.core3.ActivityProvider
import app.di.factory.CoreRegistry

internal class SdkPrefsProvider : () -> SharedPreferences? {
    override fun invoke(): SharedPreferences? {
        val context = ActivityProvider.currentContext() ?: return null
        return CoreRegistry.preferencesFor(context, "instabug")
    }

    companion object {
        /**
         * A single shared provider instance, used as the lazy source in PreferenceDelegates.
         */
        val instance = SdkPrefsProvider()
    }
}
