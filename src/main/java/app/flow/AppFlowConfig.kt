/*
 * Holds the app-flow settings and exposes them through AppFlowSettings. Each setting is persisted
 * in SharedPreferences through a PreferenceDelegate with its own key and default. The request
 * limit is passed through the remote configuration's applyLimit on each read. The feature counts
 * as enabled only when the APM provider allows app flows and the stored flag is true.
 */
package app.flow

import android.content.SharedPreferences
import app.apm.ApmConfigProvider
import app.core3.ActivityProvider
import app.preferences.PreferenceDelegate
import remote.RemoteConfig
import kotlin.reflect.KProperty

internal class AppFlowConfig constructor(
    private val appState: ApmConfigProvider,
    override val clock: RemoteConfig,
    prefs: ActivityProvider
) : AppFlowSettings {

    /**
     * Recomputed on every read: the stored Int, default 200, is widened to Long for applyLimit,
     * and the result is narrowed back with toInt.
     */
    override val requestLimit: Int
        get() = clock.applyLimit(_requestLimit.toLong()).toInt()

    /**
     * Must stay declared above the delegates, because properties initialize in declaration order
     * and each PreferenceDelegate receives this field when it is built; the cast throws
     * ClassCastException if the provider returns anything else.
     */
    private val preferences: SharedPreferences = prefs.sharedPreferences as SharedPreferences

    @JvmField
    val featureEnabledPref = PreferenceDelegate(preferences, "key_app_flows_feature_enabled", false)

    private var featureEnabled: Boolean by featureEnabledPref

    @JvmField
    val attributesEnabledPref = PreferenceDelegate(preferences, "key_app_flow_attributes_enabled", true)

    var attributesEnabled: Boolean by attributesEnabledPref

    @JvmField
    val requestLimitPref = PreferenceDelegate(preferences, "key_app_flows_request_limit", 200)

    private var _requestLimit: Int by requestLimitPref

    @JvmField
    val storeLimitPref = PreferenceDelegate(preferences, "key_app_flows_store_limit", 1000)

    private var _storeLimit: Int by storeLimitPref

    override val storeLimit: Int get() = _storeLimit

    @JvmField
    val attributesStoreLimitPref = PreferenceDelegate(preferences, "key_app_flow_attributes_store_limit", 5)

    var attributesStoreLimit: Int by attributesStoreLimitPref

    @JvmField
    val idlingTimeThresholdPref = PreferenceDelegate(preferences, "key_app_flows_idling_time_threshold_ms", 60000)

    var idlingTimeThresholdMs: Int by idlingTimeThresholdPref

    override val isFeatureEnabled: Boolean get() = appState.isAppFlowsAllowed() && featureEnabled

    companion object {
        /** The settings' properties, in the order the remote configuration parser names them. */
        @JvmField
        val delegatedProperties: Array<KProperty<*>> = arrayOf(
            AppFlowConfig::_requestLimit,
            AppFlowConfig::_storeLimit,
            AppFlowConfig::featureEnabled,
            AppFlowConfig::attributesEnabled,
            AppFlowConfig::attributesStoreLimit,
            AppFlowConfig::idlingTimeThresholdMs,
        )
    }
}
