/*
 * Exposes four crash feature booleans, each read and written through a preferenceOf delegate bound
 * to its own CrashPrefKeys key; the features response handler and the legacy migration assign
 * them.
 */
package app.crash

import app.crashkeys.CrashPrefKeys
import app.crashprefs.preferenceOf

internal class CrashFeatureFlags : CrashFlags {
    override var isCrashReportingAvailable: Boolean by
        preferenceOf(CrashPrefKeys.CRASHES_AVAIL_KEY)

    override var isCrashMetaDataCallbackEnabled: Boolean by
        preferenceOf(CrashPrefKeys.METADATA_CALLBACK_ENABLED_KEY)

    override var isNonFatalReportingAvailable: Boolean by
        preferenceOf(CrashPrefKeys.NON_FATAL_AVAILABLE_KEY)

    override var isMetadataImmediateSyncAvailable: Boolean by
        preferenceOf(CrashPrefKeys.METADATA_IMMEDIATE_SYNC_AVAILABLE_KEY)
}
