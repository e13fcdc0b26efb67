// Stands in for the crash reporting library's file store (not served here): its files directory
// and the sessions still open in it (one directory each under open-sessions).
package persistence

import java.io.File

class CrashFileStore(val filesDir: File) {
    /** The open sessions' ids, newest first (ids sort by their start). */
    fun openSessionIds(): List<String> =
        File(filesDir, "open-sessions").list()?.sortedDescending() ?: emptyList()
}
