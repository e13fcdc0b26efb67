/*
 * Exposes bug-reporting flags, gap durations and the last modal time as properties delegated to
 * stores built by PrefDelegates.fromKeyValue, one per DataStore entry, so every read and write
 * goes through those stores.
 */
package reporting.settings

import prefs.BugReportingPrefs
import prefs.DataStore
import prefs.PrefDelegates

internal object ReportingSettings : configs.ConfigsProvider {
    /**
     * Each store must be initialized before the delegated properties below use it; the declaration
     * order ensures this, and init runs after all of them.
     */
    private val proactiveReportingBeStore: BugReportingPrefs<Boolean> =
        PrefDelegates.fromKeyValue(DataStore.proactiveReportingAvailability)
    private val shouldDropLogsStore: BugReportingPrefs<Boolean> =
        PrefDelegates.fromKeyValue(DataStore.shouldDropLogs)
    private val modalsGapBeStore: BugReportingPrefs<Long> =
        PrefDelegates.fromKeyValue(DataStore.modalsGap)
    private val detectionGapBeStore: BugReportingPrefs<Long> =
        PrefDelegates.fromKeyValue(DataStore.detectionGap)
    private val lastModalTimeStore: BugReportingPrefs<Long> =
        PrefDelegates.fromKeyValue(DataStore.lastModalTime)
    private val sessionEnabledByCaptureTriggerStore: BugReportingPrefs<Boolean> =
        PrefDelegates.fromKeyValue(DataStore.sessionEnabledByCaptureTrigger)

    var proactiveReportingBEAvailability: Boolean by proactiveReportingBeStore
    var shouldDropLogs: Boolean by shouldDropLogsStore
    var modalsGapBEValue: Long by modalsGapBeStore
    var detectionGapBEValue: Long by detectionGapBeStore
    var lastModalTime: Long by lastModalTimeStore
    override var sessionEnabledByCaptureTrigger: Boolean by sessionEnabledByCaptureTriggerStore

    /**
     * Touching the two getters runs each store's read path once when the object loads; the
     * returned values are discarded.
     */
    init {
        // Both gap values are read once when the object is first loaded.
        detectionGapBEValue
        modalsGapBEValue
    }
}
