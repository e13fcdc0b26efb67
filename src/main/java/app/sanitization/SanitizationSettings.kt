/*
 * Holds two persisted sanitization settings, each read and written through a PreferenceDelegate on
 * the activity provider's shared preferences: a feature flag that defaults to true, and a keyword
 * list that defaults to SanitizationDefaults.keywords.
 */
package app.sanitization

import app.core3.ActivityProvider
import app.preferences.PreferenceDelegate
import app.apm.ApmConfigProvider

class SanitizationSettings(
    apmConfigProvider: ApmConfigProvider,
    activityProvider: ActivityProvider,
) {
    var keywordSanitizationFeatureEnabled: Boolean by
        PreferenceDelegate(
            activityProvider.sharedPreferences,
            "IS_KW_SANITIZATION_FEATURE_ENABLED",
            true,
        )
    var iBGSanitizationKeywords by
        PreferenceDelegate(
            activityProvider.sharedPreferences,
            "SANITIZATION_KEYWORDS",
            SanitizationDefaults.keywords,
        )
}
