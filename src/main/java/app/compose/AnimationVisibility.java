/*
 * Turns one section of a remote configuration JSON into stored preferences, or resets them. parse
 * is the entry point: it picks a section by kind and hands it to parseComposables, parseWebViews
 * or parseTraces. When one of those throws, parse passes the message to Logger2.report and e_2.s
 * instead of letting it reach the caller. Each parser stores the enabled flag first and, when it
 * is false, calls resetConfig, so a disabled feature ends with all of its preferences reset. Every
 * method casts settings by kind, so kind and the settings type must agree.
 */
package app.compose;

import apm.locator.ServiceLocator;

import com.bumptech.glide.e_2;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.reflect.KProperty;

import org.json.JSONObject;

import app.util3.ErrorMessages;
import app.util3.Logger2;
import apm.logging.ApmLogger;
import app.flow.AppFlowConfig;
import app.webview.WebViewSettings;

/**
 * Parses one section of a remote configuration into a settings object. The kind picks the settings
 * type: 0 expects ComposeTraceConfig, 1 expects WebViewSettings, and any other value expects
 * AppFlowConfig. A settings object of the wrong type makes the casts below throw
 * ClassCastException.
 */
public final class AnimationVisibility {
    // 0: compose spans, 1: WebViews, anything else: app flows
    public final int kind;
    /**
     * Holds the preferences the parsers write; it is final, so an instance always works on the
     * same holder.
     */
    public final Object settings;

    public AnimationVisibility(Object settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    /**
     * Resets every preference of the holder chosen by kind, including its enabled flag. The
     * parsers call it when a feature is disabled, and parse calls it when its section is missing.
     */
    public final void resetConfig() {
        switch (this.kind) {
            case 0: {
                ComposeTraceConfig config = (ComposeTraceConfig) this.settings;
                config.featureEnabledPref.reset();
                config.layoutBEEnabledPref.reset();
                config.requestLimitPref.reset();
                config.storeLimitPref.reset();
                return;
            }
            case 1: {
                WebViewSettings webViewSettings = (WebViewSettings) this.settings;
                webViewSettings.enabled.reset();
                webViewSettings.requestLimit.reset();
                webViewSettings.storeLimit.reset();
                webViewSettings.maxCallbackThreshold.reset();
                webViewSettings.partialDetectionEnabled.reset();
                webViewSettings.partialWebViewPercentage.reset();
                return;
            }
            default: {
                AppFlowConfig flowSettings = (AppFlowConfig) this.settings;
                flowSettings.featureEnabledPref.reset();
                flowSettings.attributesEnabledPref.reset();
                flowSettings.requestLimitPref.reset();
                flowSettings.storeLimitPref.reset();
                flowSettings.attributesStoreLimitPref.reset();
                flowSettings.idlingTimeThresholdPref.reset();
                return;
            }
        }
    }

    /**
     * If the composables key is missing or holds a non-object, optJSONObject returns null and
     * nothing is written or reset. Missing inner keys fall back to defaults: {"enabled": true}
     * stores layout enabled true, 200 per request and 1000 stored.
     */
    public void parseComposables(JSONObject json) {
        JSONObject composables = json.optJSONObject("composables");
        if (composables != null) {
            boolean optBoolean = composables.optBoolean("enabled", false);
            ComposeTraceConfig config = (ComposeTraceConfig) this.settings;
            KProperty[] properties = ComposeTraceConfig.delegatedProperties;
            // The flag is stored before the check, and resetConfig then resets it along with the
            // rest when it is false.
            config.featureEnabledPref.setValue(Boolean.valueOf(optBoolean), properties[2]);
            if (!optBoolean) {
                resetConfig();
                return;
            }
            config.layoutBEEnabledPref.setValue(Boolean.valueOf(composables.optBoolean("custom_ibg_compose_layout_enabled", true)), properties[3]);
            config.requestLimitPref.setValue(Integer.valueOf(composables.optInt("limit_per_request", 200)), properties[0]);
            config.storeLimitPref.setValue(Integer.valueOf(composables.optInt("store_limit", 1000)), properties[1]);
        }
    }

    /**
     * Catches every Throwable from the kind 0 and default branches and from parseWebViews,
     * including a ClassCastException from a mismatched settings type, and reports it instead of
     * rethrowing.
     */
    public final void parse(JSONObject json) {
        Throwable failure;
        Throwable e;
        Object outcome;
        switch (this.kind) {
            case 0:
                try {
                    Result.Companion companion = Result.Companion;
                    if (json.has("composables")) {
                        parseComposables(json);
                    }
                    else {
                        // Without a composables key, a message is reported and all compose
                        // preferences are reset.
                        ServiceLocator.createRequestHelper();
                        ApmLogger.reportMessage("Can't parse compose spans configurations, object is null.");
                        resetConfig();
                    }
                    outcome = Unit.INSTANCE;
                }
                catch (Throwable throwable) {
                    Result.Companion companion = Result.Companion;
                    outcome = ResultKt.createFailure(throwable);
                }
                // Only a failure outcome carries an exception; Unit means the section was handled,
                // and both paths simply return.
                failure = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
                if (failure != null) {
                    e = failure;
                    String message = ErrorMessages.get(null, e);
                    Logger2.report(0, message, e);
                    e_2.s("IBG-Core", message, e);
                    return;
                }
                return;
            case 1:
                // Kind 1 reads ui.webviews. A missing ui object, or a ui without webviews, falls
                // through to the reset below.
                JSONObject ui = json.optJSONObject("ui");
                if (ui != null) {
                    JSONObject webViews = ui.optJSONObject("webviews");
                    if (webViews != null) {
                        try {
                            Result.Companion companion = Result.Companion;
                            parseWebViews(webViews);
                            outcome = Unit.INSTANCE;
                        }
                        catch (Throwable throwable) {
                            Result.Companion companion = Result.Companion;
                            outcome = ResultKt.createFailure(throwable);
                        }
                        failure = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
                        if (failure != null) {
                            e = failure;
                            String message = ErrorMessages.get(null, e);
                            Logger2.report(0, message, e);
                            e_2.s("IBG-Core", message, e);
                            return;
                        }
                        return;
                    }
                }
                // These fallback calls are not inside a try, so anything they throw goes to the
                // caller.
                ServiceLocator.createRequestHelper();
                ApmLogger.reportMessage("Can't parse WebViews configurations, object is null.");
                resetConfig();
                return;
            default:
                try {
                    Result.Companion companion = Result.Companion;
                    // App flows read the top-level traces key; if traces is present but not an
                    // object, parseTraces writes nothing.
                    if (json.has("traces")) {
                        parseTraces(json);
                    }
                    else {
                        ServiceLocator.createRequestHelper();
                        ApmLogger.reportMessage("Can't parse app flow configurations, object is null.");
                        resetConfig();
                    }
                    outcome = Unit.INSTANCE;
                }
                catch (Throwable throwable) {
                    Result.Companion companion = Result.Companion;
                    outcome = ResultKt.createFailure(throwable);
                }
                failure = outcome instanceof Result.Failure ? ((Result.Failure) outcome).exception : null;
                if (failure != null) {
                    e = failure;
                    String message = ErrorMessages.get(null, e);
                    Logger2.report(0, message, e);
                    e_2.s("IBG-Core", message, e);
                    return;
                }
                return;
        }
    }

    /**
     * Follows the same steps as parseComposables, with two more integers. Example: {"traces":
     * {"enabled": true, "store_limit": 50}} stores attributes enabled true, 200 per request, 50
     * stored, 5 attribute stores and a 60000 ms idling threshold.
     */
    public void parseTraces(JSONObject json) {
        JSONObject traces = json.optJSONObject("traces");
        if (traces != null) {
            boolean optBoolean = traces.optBoolean("enabled", false);
            AppFlowConfig flowSettings = (AppFlowConfig) this.settings;
            KProperty[] properties = AppFlowConfig.delegatedProperties;
            flowSettings.featureEnabledPref.setValue(Boolean.valueOf(optBoolean), properties[2]);
            if (!optBoolean) {
                resetConfig();
                return;
            }
            flowSettings.attributesEnabledPref.setValue(Boolean.valueOf(traces.optBoolean("attributes_enabled", true)), properties[3]);
            flowSettings.requestLimitPref.setValue(Integer.valueOf(traces.optInt("limit_per_request", 200)), properties[0]);
            flowSettings.storeLimitPref.setValue(Integer.valueOf(traces.optInt("store_limit", 1000)), properties[1]);
            flowSettings.attributesStoreLimitPref.setValue(Integer.valueOf(traces.optInt("store_attributes_limit", 5)), properties[4]);
            flowSettings.idlingTimeThresholdPref.setValue(Integer.valueOf(traces.optInt("idling_time_threshold_ms", 60000)), properties[5]);
        }
    }

    /**
     * Takes the webviews object itself, not the root. With enabled true and no other keys it
     * stores 200 per request, 1000 stored, a 2000 ms callback threshold, partial detection off and
     * a partial percentage of 0.75, with the double narrowed to float.
     */
    public void parseWebViews(JSONObject json) {
        boolean optBoolean = json.optBoolean("enabled", false);
        WebViewSettings webViewSettings = (WebViewSettings) this.settings;
        KProperty[] properties = WebViewSettings.delegatedProperties;
        webViewSettings.enabled.setValue(Boolean.valueOf(optBoolean), properties[2]);
        if (optBoolean) {
            webViewSettings.requestLimit.setValue(Integer.valueOf(json.optInt("limit_per_request", 200)), properties[0]);
            webViewSettings.storeLimit.setValue(Integer.valueOf(json.optInt("store_limit", 1000)), properties[1]);
            webViewSettings.maxCallbackThreshold.setValue(Integer.valueOf(json.optInt("max_callback_threshold_ms", 2000)), properties[3]);
            webViewSettings.partialDetectionEnabled.setValue(Boolean.valueOf(json.optBoolean("partial_enabled", false)), properties[4]);
            webViewSettings.partialWebViewPercentage.setValue(Float.valueOf((float) json.optDouble("partial_percentage", 0.75d)), properties[5]);
            return;
        }
        // A false or absent enabled flag resets all WebView preferences, including the flag just
        // written.
        resetConfig();
    }
}
