/*
 * Picks the log directory entry under a launch directory: kind 0 gives "ibg-logs", and any other
 * kind gives "network-logs".
 */
package app.carwash

import app.clips.files.Entry
import app.clips.files.Selector

class LogDirectorySource(val kind: Int) : Selector {
    override fun invoke(launchDirectory: LaunchDirectory): Entry =
        when (kind) {
            0 -> Entry(launchDirectory, "ibg-logs")
            else -> Entry(launchDirectory, "network-logs")
        }
}
