/*
 * Builds a bug reporting preference from a DataStore-style key and default.
 */
package prefs

internal object PrefDelegates {
    fun <T> fromKeyValue(keyValue: Pair<String, T>): BugReportingPrefs<T> =
        BugReportingPrefs(keyValue.first, keyValue.second)
}
