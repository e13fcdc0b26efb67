/*
 * Supplies repro settings to the bug-reporting layer. Consent and repro-steps flags live in memory
 * and start true; the availability checks combine them with a persisted screenshots flag, the
 * REPRO_STEPS feature flag and core readiness. A usage-exceeded flag is read from preferences once
 * and then served from memory.
 */
package bugreport

import android.content.SharedPreferences
import app.repro.ReproConfigProviderApi
import core.CoreFacade
import app.features.FeatureFlags
import preferences.preferenceOf
import reporting.BugReportingPrefSpec
import instabug.BugReportingPrefs

object BugReportConsent : ReproConfigProviderApi {

    // These keys are not part of public API; they're used only by this provider
    private object DataStore {
        const val USER_CONSENT_LIMIT     = "user_consent_limit"
        const val USAGE_EXCEEDED = "bug_reporting_usage_exceeded"
    }

    /**
     * Persisted under user_consent_limit, reading 6 when nothing is stored.
     */
    var consentsLimit: Int
            by preferenceOf(6, DataStore.USER_CONSENT_LIMIT)
    var lastFetchedLocale: String?
            by BugReportingPrefs.fromKeyValue(BugReportingPrefSpec.LAST_FETCHED_LOCALE)

    private val defaultLimit = 24
    private val maxLimit = 125
    private val version = 1
    override fun isStepsEnabled(): Boolean
        {
            return reproStepsEnabled
        }

    override fun isReproEnabled(): Boolean
        {
            return consentGranted
        }

    override fun isReproStepsAvailable(): Boolean
        {
            // Consent is checked first, so the remaining checks run only when it is granted.
            return consentGranted && isReproScreenshotsAvailable && FeatureFlags.isFeatureEnabled(
                "REPRO_STEPS"
            ) && CoreFacade.getCore().isReady
        }


    override var isReproScreenshotsAvailable: Boolean
            by BugReportingPrefs.fromKeyValue(BugReportingPrefSpec.REPRO_SCREENSHOTS_AVAILABLE)

    /**
     * Unlike isReproStepsAvailable, this ignores consent and the screenshots flag.
     */
    override fun isReproStepsActive(): Boolean
        = reproStepsEnabled && FeatureFlags.isFeatureEnabled("REPRO_STEPS") && CoreFacade.getCore().isReady

    override fun getRequiredVersion(): Int {
        return version
    }

    private var consentGranted: Boolean = true

    private var reproStepsEnabled: Boolean = true
    /** In-memory flag (backed by BugReportingPrefs). */
    @Volatile
    private var usageExceeded: Boolean = false
    private var usageLoaded = false

    /** Read (and lazily load) the usage-exceeded flag. */
    fun isUsageExceeded(): Boolean {
        // After the first load this returns without taking the lock.
        if (usageLoaded) return usageExceeded
        loadUsageExceeded()
        return usageExceeded
    }

    /** Load from preferences lazily on first access. */
    @Synchronized
    fun loadUsageExceeded() {
        val prefs: SharedPreferences? = BugReportingPrefs.getPrefs()
        // A missing preferences object or key yields false; usageLoaded is still set, so that
        // false is kept and never retried through isUsageExceeded.
        val value = prefs?.getBoolean(DataStore.USAGE_EXCEEDED, false) ?: false
        usageLoaded = true
        usageExceeded = value
    }

}
