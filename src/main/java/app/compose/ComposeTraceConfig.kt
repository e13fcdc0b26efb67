/*
 * Exposes compose tracing settings as mutable properties stored in SharedPreferences through
 * PreferenceDelegate. By default the feature flag is off, the custom layout flag is on, and the
 * limits are 200 requests and 1000 stored entries. isFeatureEnabled combines these flags with the
 * APM store's own switch, and the companion gives the delegated properties by position.
 */
package app.compose

import android.content.SharedPreferences
import app.apm.ApmConfigProvider
import app.core3.ActivityProvider
import app.core3.FeatureHandler
import app.preferences.PreferenceDelegate
import remote.RemoteConfig
import kotlin.reflect.KProperty

class ComposeTraceConfig(
    private val store: ApmConfigProvider,
    private val remoteConfig: RemoteConfig,
    activityProvider: ActivityProvider,
    featureHandler: FeatureHandler,
) {

    @JvmField
    val featureEnabledPref = PreferenceDelegate(
        activityProvider.sharedPreferences,
        "key_compose_trace_feature_enabled",
        false,
    )

    /**
     * This is a constant true, so it never changes the result of isFeatureEnabled.
     */
    private val enabledDefault = true

    /**
     * This flag is read from the feature handler's target, cast to SharedPreferences, not from the
     * activity provider's preferences that the other settings use; the cast throws if the target
     * is another type.
     */
    @JvmField
    val layoutBEEnabledPref = PreferenceDelegate(
        featureHandler.target as SharedPreferences,
        "key_compose_layout_be_enabled",
        true,
    )

    @JvmField
    val requestLimitPref = PreferenceDelegate(
        activityProvider.sharedPreferences,
        "key_compose_trace_request_limit",
        200,
    )

    @JvmField
    val storeLimitPref = PreferenceDelegate(
        activityProvider.sharedPreferences,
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
            // When the store is disabled, none of the stored flags are read.
            return if (store.isEnabled()) {
                featureEnabled && enabledDefault && composeCustomLayoutBEEnabled
            } else {
                false
            }
        }

    companion object {
        /** The settings' properties, in the order the remote configuration parser names them. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(
            ComposeTraceConfig::_requestLimit,
            ComposeTraceConfig::_storeLimit,
            ComposeTraceConfig::featureEnabled,
            ComposeTraceConfig::composeCustomLayoutBEEnabled,
        )
    }
}
