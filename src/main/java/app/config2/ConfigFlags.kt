package app.config2

import app.preferences.PreferenceDelegates

/**
 * Remote configuration flags kept in the SDK preferences, under the keys their readers use.
 */
object ConfigFlags {
    @JvmField
    val tokenMappingEnabledPref = Flag("ib_is_token_mapping_enabled")

    class Flag(key: String) {
        private var value: Boolean by PreferenceDelegates.preferenceOf(false, key)

        fun set(enabled: Boolean) {
            value = enabled
        }
    }
}
