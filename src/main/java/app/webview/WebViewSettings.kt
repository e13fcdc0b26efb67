package app.webview

import app.core3.ActivityProvider
import app.preferences.PreferenceDelegate
import kotlin.reflect.KProperty

/**
 * The WebViews' performance settings from the remote configuration ("ui" then "webviews"), kept
 * in the SDK preferences: tracking on or off, per-request and stored limits, the slowest callback
 * kept and partial-load detection with its share of the page.
 */
class WebViewSettings(prefs: ActivityProvider) {
    @JvmField
    val requestLimit = PreferenceDelegate(prefs.sharedPreferences, "key_webviews_request_limit", 200)

    @JvmField
    val storeLimit = PreferenceDelegate(prefs.sharedPreferences, "key_webviews_store_limit", 1000)

    @JvmField
    val enabled = PreferenceDelegate(prefs.sharedPreferences, "key_webviews_feature_enabled", false)

    @JvmField
    val maxCallbackThreshold = PreferenceDelegate(prefs.sharedPreferences, "key_webviews_max_callback_threshold_ms", 2000)

    @JvmField
    val partialDetectionEnabled = PreferenceDelegate(prefs.sharedPreferences, "key_webviews_partial_enabled", false)

    @JvmField
    val partialWebViewPercentage = PreferenceDelegate(prefs.sharedPreferences, "key_webviews_partial_percentage", 0.75f)

    var requestLimitValue: Int by requestLimit
    var storeLimitValue: Int by storeLimit
    var isEnabled: Boolean by enabled
    var maxCallbackThresholdMs: Int by maxCallbackThreshold
    var isPartialDetectionEnabled: Boolean by partialDetectionEnabled
    var partialPercentage: Float by partialWebViewPercentage

    companion object {
        /** The settings' properties, in the order the remote configuration parser names them. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(
            WebViewSettings::requestLimitValue,
            WebViewSettings::storeLimitValue,
            WebViewSettings::isEnabled,
            WebViewSettings::maxCallbackThresholdMs,
            WebViewSettings::isPartialDetectionEnabled,
            WebViewSettings::partialPercentage,
        )
    }
}
