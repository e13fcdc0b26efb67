// Stands in for the crash reporting library's controller (not served here): the previous run's
// crash marker (its file name in a file store), the native crash component, and the current
// session, the newest of the store's open sessions.
package crashlytics

import persistence.CrashFileStore

class CrashController(
    val crashMarker: Pair<String, CrashFileStore>,
    val nativeComponent: NativeComponent
) {
    fun getCurrentSessionId(): String? = crashMarker.second.openSessionIds().firstOrNull()
}
