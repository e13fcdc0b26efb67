/*
 * Lazily opens a private SharedPreferences file from an optional Context and one shared editor
 * over it; both stay null without a context.
 */
package app.crash2

import android.content.Context
import android.content.SharedPreferences

class CrashPrefsStore(val context: Context?) {

    val prefs: SharedPreferences? by lazy {
        context?.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE,
        )
    }

    /**
     * Every caller gets this same cached editor instance.
     */
    val editor: SharedPreferences.Editor? by lazy {
        prefs?.edit()
    }

    companion object {
        private const val PREFS_NAME = "instabug_crash_minimal"
    }
}
