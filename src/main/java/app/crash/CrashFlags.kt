package app.crash

/**
 * Crash reporting switches taken from the features response.
 */
interface CrashFlags {
    var isCrashReportingAvailable: Boolean
    var isCrashMetaDataCallbackEnabled: Boolean
    var isNonFatalReportingAvailable: Boolean
    var isMetadataImmediateSyncAvailable: Boolean
}
