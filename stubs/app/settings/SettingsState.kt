// Stands in for the SDK library's first-seen request state (`com.instabug.library.firstseen.a`,
// obfuscated members): setting the flag marks the first-seen call as due again.
package app.settings

import com.instabug.library.firstseen.a as FirstSeenState

class SettingsState private constructor() {
    var isMetadataCallbackEnabled: Boolean = false
        set(value) {
            field = value
            FirstSeenState.a().a(value)
        }

    companion object {
        private val instance = SettingsState()

        @JvmStatic
        fun getInstance(): SettingsState = instance
    }
}
