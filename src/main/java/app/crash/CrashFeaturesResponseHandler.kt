/*
 * Applies a remote features JSON string, mode values and a one-time legacy preference migration
 * for one of four areas chosen by the constructor's type: crashes (0), crash diagnostics (1), ANR
 * (2) or app terminations (any other value). Each method switches on that type and writes into the
 * matching shared holder: CrashServiceLocator.crashFlags, ExitInfoFlagsHolder.exitInfoFlags,
 * AnrRegistry or TerminationsServiceLocator.terminationFlags. Several instances with different
 * types can therefore each handle the same response. Parse failures are caught and reported, not
 * thrown.
 */
package app.crash

import provider.factories.AnrRegistry
import app.background.ConfigurationsListener
import app.core3.ActivityProvider
import app.crashlocator.CrashServiceLocator
import app.crashprefs.prefs
import app.util3.ErrorMessages
import app.util3.Logger2
import app.exitinfo.ExitInfoFlagsHolder
import app.preferences.SdkPrefsProvider
import app.repro.ConfigurationsHandlerDelegate
import app.results.logError
import app.terminations.TerminationsServiceLocator
import com.bumptech.glide.e_2
import org.json.JSONObject

internal class CrashFeaturesResponseHandler(@JvmField val type: Int) :
    ConfigurationsHandlerDelegate, ConfigurationsListener {

    private fun noOp() {}

    /**
     * A null string changes nothing for crashes, diagnostics and ANR, but for terminations it
     * falls through to disabling the feature.
     */
    override fun parseFeatures(features: String?) {
        when (type) {
            TYPE_CRASHES -> {
                if (features != null) {
                    var throwable: Throwable? = null
                    runCatching {
                        val config = JSONObject(features)

                        // optBoolean returns false when the key is absent, so a response without
                        // crash_reporting turns crash reporting off.
                        val crashReportingEnabled = config.optBoolean("crash_reporting")
                        val crashes = config.optJSONObject("crashes")
                        val metadataCallbackEnabled =
                            crashes?.optBoolean("metadata_callback", false)
                                ?: false
                        // Unlike the other keys, non_fatal defaults to true, even when the whole
                        // crashes object is missing.
                        val isNonFatalsAvailable =
                            crashes?.optBoolean("non_fatal", true) ?: true
                        val isMetadataImmediateSyncAvailable =
                            crashes?.optBoolean("realtime_metadata", false)
                                ?: false

                        // The flags are written only after the whole JSON has been read; invalid
                        // JSON throws in the JSONObject constructor and leaves every stored flag
                        // as it was.
                        CrashServiceLocator.crashFlags.apply {
                            isCrashReportingAvailable = crashReportingEnabled
                            isCrashMetaDataCallbackEnabled = metadataCallbackEnabled
                            isNonFatalReportingAvailable = isNonFatalsAvailable
                            this.isMetadataImmediateSyncAvailable = isMetadataImmediateSyncAvailable

                            e_2.t("IBG-CR", "Crash reporting enabled = $crashReportingEnabled")
                        }
                    }.onFailure {
                        throwable = it
                    }

                    throwable?.let {
                        val msg = ErrorMessages.get("Something went wrong while parsing crash_reporting from features response", it)
                        Logger2.report(0, msg, it)
                        e_2.s("IBG-CR", msg, it)
                    }
                }
            }

            TYPE_CRASH_DIAGNOSTICS -> {
                if (features != null) {
                    runCatching {
                        val crashes = JSONObject(features).optJSONObject("crashes")

                        // The exit_info flag is only touched when that object exists; if it is
                        // present but has no enabled key, the flag becomes false.
                        crashes?.optJSONObject("exit_info")?.let {
                            val isExitHistogramEnabled = it.optBoolean("enabled")
                            ExitInfoFlagsHolder.exitInfoFlags.enabled = isExitHistogramEnabled
                        }
                    }.logError("Something went wrong parsing crash diagnostics response", true)
                }
            }

            TYPE_ANR -> {
                runCatching {
                    // A null features string yields null crashes, so neither ANR flag is changed.
                    val crashes = features?.let { JSONObject(it) }?.optJSONObject("crashes")
                    crashes?.let {
                        // Both anr and anr_v2 default to false when absent from crashes.
                        val isAnrAvailable = crashes.optBoolean("anr")
                        AnrRegistry.get().isAnrAvailable = isAnrAvailable

                        val isAnrV2Available = crashes.optBoolean("anr_v2")
                        AnrRegistry.get().isAnrV2Available = isAnrV2Available
                    }
                }.onFailure {
                    val msg = ErrorMessages.get("Something went wrong while parsing ANR from features response ", it)
                    Logger2.report(0, msg, it)
                    e_2.s("IBG-Core", msg, it)
                }
            }

            // App terminations
            else -> {
                var throwable: Throwable? = null
                runCatching {
                    // The inner runCatching turns invalid JSON or a missing crashes or
                    // android_user_termination object into null instead of an error, so the outer
                    // failure path is reached only if writing the flags throws.
                    val config = features?.let {
                        runCatching {
                            JSONObject(it).getJSONObject("crashes")
                                .getJSONObject("android_user_termination")
                        }.getOrNull()
                    }

                    if (config != null) {
                        TerminationsServiceLocator.terminationFlags.also { flags ->
                            flags.enabled = config.optBoolean("enabled", false)
                            // Missing values fall back to 30000 for time_between_sessions and 0.3
                            // for logs_percentage; the float default is widened to double for
                            // optDouble and narrowed back.
                            flags.timeBetweenSessions = config.optLong("time_between_sessions", 30000L)
                            flags.logsPercentage =
                                config.optDouble("logs_percentage", 0.3f.toDouble()).toFloat()
                        }
                        // Because runCatching is inline, this return leaves parseFeatures itself,
                        // so the forced disabling below is skipped only when the config was
                        // applied.
                        return
                    }
                }.onFailure { throwable = it }

                // After a failure some flags may already be written, and enabled is still forced
                // to false below.
                throwable?.let {
                    val msg = ErrorMessages.get(null, it)
                    Logger2.report(0, msg, it)
                    e_2.s("Something went wrong while parsing App terminations from features response ", msg, it)
                }

                // Terminations feature should default to disabled if the key is missing from the response
                TerminationsServiceLocator.terminationFlags.enabled = false
            }
        }
    }

    /**
     * Mode values are read as Int: 0 turns both derived flags off, 1 turns on only the first, 2 or
     * more turns on both.
     */
    override fun applyModes(modesMap: MutableMap<Int?, Any?>) {
        when (type) {
            // Crash repro modes are applied by CrashModesListener from index 6 instead.
            TYPE_CRASHES, TYPE_CRASH_DIAGNOSTICS -> {}

            TYPE_ANR -> {
                // Example: a value of 1 at index 16 gives reproStepsEnabled true and anrEnabled
                // false; a missing index changes nothing.
                modesMap[ANR_MODES_MAPPINGS_INDEX]?.let {
                    AnrRegistry.get().also { config ->
                        config.reproStepsEnabled = (it as Int) > 0
                        config.anrEnabled = it > 1
                    }
                }
            }

            // App terminations
            else -> {
                // Index 64 drives isReproStepsEnabled and isRunningOnUi with the same thresholds
                // as the ANR mapping.
                modesMap[TERMINATIONS_REPRO_STEPS_INDEX]?.let {
                    TerminationsServiceLocator.terminationFlags.also { config ->
                        config.isReproStepsEnabled = (it as Int) > 0
                        config.isRunningOnUi = it > 1
                    }
                }
            }
        }
    }

    /**
     * Each migration is marked done only when a context is available, so a call made without one
     * leaves the migration to run on a later call.
     */
    override fun migrateLegacyPrefs() {
        when (type) {
            TYPE_CRASHES -> {
                // The test passes when prefs is null or when the migrated flag is false or unset.
                if (prefs?.getBoolean("is_crash_reporting_migrated", false)?.not() != false) {
                    ActivityProvider.getContext()?.let {
                        // The legacy crash key defaults to true, so a missing old value keeps
                        // crash reporting on.
                        CrashServiceLocator.crashFlags.isCrashReportingAvailable =
                            SdkPrefsProvider.instance()?.getBoolean(OLD_CRASHES_AVAILABLE_KEY, true)
                                ?: true

                        prefs?.edit()?.apply {
                            putBoolean("is_crash_reporting_migrated", true)
                            apply()
                        }
                    }
                }
            }

            TYPE_CRASH_DIAGNOSTICS -> {
                // Nothing to migrate
            }

            TYPE_ANR -> {
                if (prefs?.getBoolean("is_anr_migrated", false)?.not() != false) {
                    ActivityProvider.getContext()?.let {
                        AnrRegistry.get().also { config ->
                            config.isAnrAvailable =
                                SdkPrefsProvider.instance()?.getBoolean(OLD_ANR_AVAILABLE_KEY, false) ?: false
                        }

                        prefs?.edit()?.apply {
                            putBoolean("is_anr_migrated", true)
                            apply()
                        }
                    }
                }
            }

            // App terminations
            else -> {
                if (prefs?.getBoolean("is_terminations_migrated", false)?.not() != false) {
                    TerminationsServiceLocator.terminationFlags.also { config ->
                        ActivityProvider.getContext()?.let {
                            // Terminations values are read back from prefs itself, not from
                            // SdkPrefsProvider, with the same defaults as parseFeatures: false,
                            // 30000 and 0.30.
                            config.enabled = prefs?.getBoolean("enabled", false) ?: false
                            config.timeBetweenSessions =
                                prefs?.getLong("time_between_sessions", 30000L) ?: 30000L
                            config.logsPercentage =
                                prefs?.getFloat("logs_percentage", 0.30f) ?: 0.30f

                            prefs?.edit()?.apply {
                                putBoolean("is_terminations_migrated", true)
                                apply()
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Keys into the modes map passed to applyModes.
         */
        private const val TERMINATIONS_REPRO_STEPS_INDEX = 64
        private const val ANR_MODES_MAPPINGS_INDEX = 16

        /**
         * Values of type; any other value selects the app terminations branches.
         */
        private const val TYPE_CRASHES = 0
        private const val TYPE_CRASH_DIAGNOSTICS = 1
        private const val TYPE_ANR = 2

        /**
         * Legacy key names read only during migration.
         */
        private const val OLD_ANR_AVAILABLE_KEY = "ANR_REPORTINGAVAIL"
        private const val OLD_CRASHES_AVAILABLE_KEY = "CRASH_REPORTINGAVAIL"
    }
}
