package app.compose

import android.content.SharedPreferences
import app.apm.ApmConfigProvider
import apm.BooleanSetting
import app.core3.ActivityProvider
import app.core3.FeatureHandler
import app.preferences.SharedPreferenceProperty
import config.RemoteConfig

class ComposeTraceConfig(
    private val store: ApmConfigProvider,
    private val remoteConfig: RemoteConfig,
    activityProvider: ActivityProvider,
    featureHandler: FeatureHandler,
) {

    /**
     * These flags and limits are persisted. The feature stays off until true is stored, while the
     * layout flag and both limits start from their defaults.
     */
    private val featureEnabledPref = SharedPreferenceProperty(
        activityProvider.preferences as SharedPreferences,
        "key_compose_trace_feature_enabled",
        false,
    )

    private val enabledDefault = true

    /**
     * Read from the featureHandler preferences, not the activityProvider ones used by the other
     * settings.
     */
    private val layoutBEEnabledPref = BooleanSetting(
        featureHandler.preferences as SharedPreferences,
        "key_compose_layout_be_enabled",
        true,
    )

    private val requestLimitPref = SharedPreferenceProperty(
        activityProvider.preferences as SharedPreferences,
        "key_compose_trace_request_limit",
        200,
    )

    private val storeLimitPref = SharedPreferenceProperty(
        activityProvider.preferences as SharedPreferences,
        "key_compose_trace_store_limit",
        1000,
    )

    internal var _requestLimit by requestLimitPref

    internal var _storeLimit by storeLimitPref

    var featureEnabled by featureEnabledPref

    var composeCustomLayoutBEEnabled by layoutBEEnabledPref

    // Enabled only when the store allows it and both the feature and custom layout flags are on
    val isFeatureEnabled: Boolean
        get() {
            return if (store.isEnabled()) {
                // enabledDefault is always true, so this reduces to featureEnabled &&
                // composeCustomLayoutBEEnabled.
                featureEnabled && enabledDefault && composeCustomLayoutBEEnabled
            } else {
                false
            }
        }
}
