package app.config2

import app.preferences.PreferenceDelegates
import common.KPropertyFactory

/**
 * Reads the app token mapping settings from prefs.
 */
object TokenMappingConfig {

    /**
     * Only this object can assign it; the value lives in preferences under the given key.
     */
    var isTokenMappingEnabled: Boolean
        by PreferenceDelegates.preferenceOf(false, "ib_is_token_mapping_enabled")
        private set

    /**
     * Defaults to an empty string, which resolveAppToken treats like null and falls back to the
     * default token.
     */
    var mappedAppToken: String?
        by PreferenceDelegates.preferenceOf("", "ib_mapped_app_token")

    /**
     * Returns the app token to use.
     * If token mapping is enabled AND a non-empty mapped token is stored, use it.
     * Otherwise fall back to the default app token.
     */
    fun resolveAppToken(): String =
        takeIf { isTokenMappingEnabled && !mappedAppToken.isNullOrEmpty() }?.mappedAppToken
            ?: KPropertyFactory.defaults().appToken
}
