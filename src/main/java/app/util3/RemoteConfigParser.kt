/*
 * Reads bug-reporting settings from a remote JSON config into static holders and shared
 * preferences. Both companion functions write their results as side effects and return nothing.
 * Their order does not matter, because they write different settings.
 */
package app.util3

import instabug.BugReportingPrefs
import bugreport.BugReportConsent
import org.json.JSONObject
import reporting.settings.ReportingDefaults
import reporting.settings.ReportingSettings

abstract class RemoteConfigParser : Ag.f_2 {
    companion object {
        @JvmStatic
        fun parseProactiveReporting(obj: JSONObject) {
            // A missing bugs or proactive_reporting object leaves all four settings unchanged.
            // Inside it, missing keys fall back to true or to the ReportingDefaults pair, whose
            // first is the key and whose second is the default.
            obj.optJSONObject("bugs")?.optJSONObject("proactive_reporting")
                ?.let { pro ->
                    ReportingSettings.proactiveReportingBEAvailability = pro.optBoolean("enabled", true)
                    ReportingSettings.shouldDropLogs = pro.optBoolean("drop_state_logs", true)
                    ReportingSettings.modalsGapBEValue = pro.optLong(
                        ReportingDefaults.modalsGap.first,
                        ReportingDefaults.modalsGap.second
                    )
                    ReportingSettings.detectionGapBEValue = pro.optLong(
                        ReportingDefaults.detectionGap.first,
                        ReportingDefaults.detectionGap.second
                    )
                }
        }

        @JvmStatic
        fun parseUserConsent(obj: JSONObject) {
            val prefs = BugReportingPrefs.getPrefs()

            // The flag is written even when the key is absent, defaulting to true. A null prefs
            // skips the write silently.
            obj.optBoolean("user_consent", true)
                .let { enabled ->
                    prefs?.edit()
                        ?.putBoolean("user_consent", enabled)
                        ?.apply()
                }

            obj.optInt("user_consent_limit", 6)
                .let {
                    BugReportConsent.consentsLimit = it
                }
        }
    }
}
