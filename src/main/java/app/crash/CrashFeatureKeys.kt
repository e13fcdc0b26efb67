package app.crash

/**
 * Preference keys of the ANR and repro flags, each paired with its default.
 */
object CrashFeatureKeys {
    @JvmField
    val ANR_AVAILABLE = "anr_available" to false

    @JvmField
    val LAST_EARLY_ANR_MIGRATION_MILLIS = "last_early_anr_migration_millis" to 0L

    @JvmField
    val ANR_V2_AVAILABLE = "anr_v2_available" to false

    @JvmField
    val REPRO_SCREENSHOTS_AVAILABLE = "repro_screenshots_available" to true
}
