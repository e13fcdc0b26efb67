package app.crashkeys

/**
 * Preference keys of the crash flags, each paired with its default.
 */
object CrashPrefKeys {
    @JvmField
    val CRASHES_AVAIL_KEY = "crash_reporting_available" to true

    @JvmField
    val METADATA_CALLBACK_ENABLED_KEY = "crash_metadata_callback_enabled" to false

    @JvmField
    val NON_FATAL_AVAILABLE_KEY = "non_fatal_reporting_available" to true

    @JvmField
    val METADATA_IMMEDIATE_SYNC_AVAILABLE_KEY = "crash_metadata_immediate_sync_available" to false
}
